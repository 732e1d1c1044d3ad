/*
 * Deferred action for a punch card: kind 0 starts the celebration animation, and any other kind
 * reveals the earned state.
 */
package app.loyalty;

import com.veldaro.consumermobile.loyalty.ui.view.PunchCard;

public final class PunchCardRunnable implements Runnable {

    public final int kind;
    public final PunchCard card;

    public PunchCardRunnable(PunchCard card, int kind) {
        this.kind = kind;
        this.card = card;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PunchCard.startCelebrationAnimation(card); break;
            default:
                PunchCard.revealEarnedState(card); break;
        }
    }
}
