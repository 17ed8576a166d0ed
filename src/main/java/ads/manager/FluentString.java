/*
 * An interface for a string builder whose append returns the builder, so calls can be chained.
 */
package ads.manager;

public interface FluentString {
    public FluentString append(String value);

    @Override
    public String toString();
}
