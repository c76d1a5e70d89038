/*
 * Public-field holder filled entirely by its constructor. Parameter names differ from field names:
 * enabled goes to visible, mainLabel to title, secondaryLabel to subtitle, alphaValue to scale and
 * iconResourceId to icon.
 */
package app.core;

public final class ViewConfig {
    public boolean visible;

    public String title;

    public String subtitle;

    public float scale;

    public EmailAddress icon;

    public StringPair action;

    public TextHolder label;

    public ViewConfig(boolean enabled, String mainLabel, String secondaryLabel,
                        float alphaValue, EmailAddress iconResourceId, TextHolder labelHolder, StringPair actionPair) {
        this.visible = enabled;
        this.title = mainLabel;
        this.subtitle = secondaryLabel;
        this.scale = alphaValue;
        this.icon = iconResourceId;
        this.label = labelHolder;
        this.action = actionPair;

    }
}
