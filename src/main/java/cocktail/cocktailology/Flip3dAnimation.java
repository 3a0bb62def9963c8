/*
 * Rotates a view in 3D by writing a Camera's Y rotation, at the interpolated angle, into each
 * frame's matrix. DisplayNextView reads the package-visible toDegrees and centre to build the
 * matching second half.
 */
package cocktail.cocktailology;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/*
 * Turns a view about the vertical axis through (centerX, centerY), from fromDegrees to toDegrees.
 */
public class Flip3dAnimation extends Animation {
	private final float fromDegrees;
	final float toDegrees;
	final float centerX;
	final float centerY;
	private final Camera camera = new Camera();

	public Flip3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final Matrix matrix = t.getMatrix();
		// Save and restore leave the shared Camera unturned between frames, so each frame's angle
		// is absolute, not added to the last. A turn from 0 to 90 at time 0.5 gives 45.
		camera.save();
		camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
		camera.getMatrix(matrix);
		camera.restore();
		// Turn about the centre instead of the left edge.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
