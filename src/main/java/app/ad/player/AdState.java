/*
 * Holds the progress and de-duplication flags of one ad showing: the last reported status,
 * position and completion, one-shot permissions for start, finish and skip, and the click and
 * point URLs already reported. reset restores the initial values, and the constructor runs it.
 */
package app.ad.player;

import ads.manager.AdManager;

import java.util.ArrayList;
import java.util.List;

public class AdState {
    //------------------------------  Private fields ------------------------------
    private AdManager.AdEvent adStatus;
    private int position;
    private boolean completed;
    private boolean canStart;
    private boolean canFinish;
    private boolean canSkip;
    /**
     * These lists grow until reset. canClick and canPoint scan them linearly, and a URL counts as
     * reported by exact string equality.
     */
    private List<String> clickedUrls = new ArrayList<>();
    private List<String> pointUrls = new ArrayList<>();

    //------------------------------  Constructors ------------------------------
    public AdState() {
        this.reset();
    }

    //------------------------------  Public methods ------------------------------
    public void reset() {
        // AD_NONE with position 0 is what AdSession.hasPlayed treats as not played.
        adStatus = AdManager.AdEvent.AD_NONE;
        position = 0;
        completed = false;
        canStart = true;
        canFinish = true;
        canSkip = true;
        clickedUrls.clear();
        pointUrls.clear();
    }

    public boolean getCompleted() { return completed; }
    public int getPosition() { return position; }
    public AdManager.AdEvent getAdStatus() { return adStatus; }

    public boolean getCanStart() { return canStart; }
    public boolean getCanFinish() { return canFinish; }
    public boolean getCanSkip() { return canSkip; }

    public void setCanFinish(boolean canFinish) { this.canFinish = canFinish; }
    public void setCanSkip(boolean canSkip) { this.canSkip = canSkip; }

    public void addPointUrl(String url) { pointUrls.add(url); }
    public void addClickedUrl(String url) { clickedUrls.add(url); }


    /**
     * Only checks and records nothing, so addPointUrl must follow for the same URL to be refused
     * next time.
     */
    public boolean canPoint(String url) {
        return !pointUrls.contains(url);
    }

    /**
     * Overwrites all three values at once, with no check on the order of events or the range of
     * position.
     */
    public void setAdStatus(AdManager.AdEvent status, int position, boolean completed) {
        this.adStatus = status;
        this.position = position;
        this.completed = completed;
    }

    public void setCanStart(boolean canStart) {
        this.canStart = canStart;
    }

    public boolean canClick(String url) {
        return !clickedUrls.contains(url);
    }
}
