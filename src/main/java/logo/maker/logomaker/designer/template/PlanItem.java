package logo.maker.logomaker.designer.template;

/**
 * One subscription plan card: the plan's title, its price, its description, the price per
 * shorter period, and whether the user already has it.
 */
public class PlanItem {
    private final String title;
    private final String subtitle;
    private final String details;
    private final String label;
    private final boolean badge;

    public PlanItem(String title, String subtitle, String details, String label, boolean badge) {
        this.title = title;
        this.subtitle = subtitle;
        this.details = details;
        this.label = label;
        this.badge = badge;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getDetails() {
        return this.details;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean hasBadge() {
        return this.badge;
    }
}
