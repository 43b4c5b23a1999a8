/*
 * Forwards clicks on rating stars to RatingView's five star handlers. It cycles through them by
 * kind, so several rows of five stars can share this class. The RatingView stored at construction
 * is passed first, and the clicked view second.
 */
package unnamed;

import android.view.View;

import com.evlera.ratedCocktails.RatingView;

public final class RatingViewClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * This field has the same name as the onClick parameter, so onClick must write this.view to
     * get the stored RatingView; without the qualifier, the name refers to the clicked view.
     */
    public final RatingView view;

    public RatingViewClickListener(RatingView view, int kind) {

        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {

        // Kind mod 5 gives the star, from remainder 0 for star 1 up to remainder 4 for star 5. For
        // example, kind 7 gives 7 mod 5 = 2, star 3, and kind 14 gives 4, star 5.
        switch(kind) {

            case 0: {

                RatingView.onStar1Clicked(this.view, view);
                break;
            }
            case 1: {

                RatingView.onStar2Clicked(this.view, view);
                break;
            }
            case 2: {

                RatingView.onStar3Clicked(this.view, view);
                break;
            }
            case 3: {

                RatingView.onStar4Clicked(this.view, view);
                break;
            }
            case 4: {

                RatingView.onStar5Clicked(this.view, view);
                break;
            }
            case 5: {

                RatingView.onStar1Clicked(this.view, view);
                break;
            }
            case 6: {

                RatingView.onStar2Clicked(this.view, view);
                break;
            }
            case 7: {

                RatingView.onStar3Clicked(this.view, view);
                break;
            }
            case 8: {

                RatingView.onStar4Clicked(this.view, view);
                break;
            }
            case 9: {
                RatingView.onStar5Clicked(this.view, view);
                break;
            }
            case 10: {
                RatingView.onStar1Clicked(this.view, view);
                break;
            }
            case 11: {
                RatingView.onStar2Clicked(this.view, view);
                break;
            }
            case 12: {
                RatingView.onStar3Clicked(this.view, view);
                break;
            }
            case 13: {
                RatingView.onStar4Clicked(this.view, view);
                break;
            }
            case 14: {
                RatingView.onStar5Clicked(this.view, view);
                break;
            }
            case 15: {
                RatingView.onStar1Clicked(this.view, view);
                break;
            }
            case 16: {
                RatingView.onStar2Clicked(this.view, view);
                break;
            }
            case 17: {
                RatingView.onStar3Clicked(this.view, view);
                break;
            }
            case 18: {
                RatingView.onStar4Clicked(this.view, view);
                break;
            }
            // Kind 19 fits the pattern with star 5, but so does every value above 19 and every
            // negative kind. The mod 5 rule therefore holds only for 0 to 19: kind 20 also calls
            // star 5, not star 1.
            default: {
                RatingView.onStar5Clicked(this.view, view);
            }
        }
    }
}
