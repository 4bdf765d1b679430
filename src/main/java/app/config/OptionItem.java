/*
 * Holds one option parsed from a ConfigSpec 'b' part.
 */
package app.config;

import java.util.ArrayList;

public final class OptionItem {
    public String title;
    public String subtitle;
    public boolean multiValued;
    public ArrayList values;
    public double weight;
}
