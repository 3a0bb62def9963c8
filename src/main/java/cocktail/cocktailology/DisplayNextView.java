/*
 * Chains the second half of a card flip onto the first. When the outgoing view's turn ends
 * edge-on, it swaps which of the two views is visible. It then starts a new Flip3dAnimation on the
 * incoming view, taking the centre and duration from the finished turn so both halves match.
 * isFirstImage decides which view goes out.
 */
package cocktail.cocktailology;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/*
 * When the showing side has turned away (edge-on), hides it, shows the other side and turns that
 * one in until the card lies flat.
 */
public final class DisplayNextView implements Animation.AnimationListener {
	private final boolean isFirstImage;
	private final View image1;
	private final View image2;

	public DisplayNextView(boolean isFirstImage, View image1, View image2) {
		this.isFirstImage = isFirstImage;
		this.image1 = image1;
		this.image2 = image2;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		View hidden = isFirstImage ? image1 : image2;
		View shown = isFirstImage ? image2 : image1;
		// Drop the edge-on angle that fillAfter holds, so this side lies flat when it comes back.
		hidden.clearAnimation();
		hidden.setVisibility(View.GONE);
		shown.setVisibility(View.VISIBLE);

		// For example, a first half from 0 to 90 makes this half run from -90 to 0. The cast
		// throws ClassCastException if this listener is ever given an Animation that is not a
		// Flip3dAnimation.
		Flip3dAnimation away = (Flip3dAnimation) animation;
		// Go on in the same direction: the new side comes in from the opposite edge.
		Flip3dAnimation in = new Flip3dAnimation(-away.toDegrees, 0, away.centerX, away.centerY);
		in.setDuration(away.getDuration());
		in.setInterpolator(new DecelerateInterpolator());
		shown.startAnimation(in);
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
