/*
 * Merge function for Collectors.toMap that resolves key collisions by discarding the later value.
 */
package functions;

public final class FirstMethodPicker implements java.util.function.BinaryOperator
{
    // On duplicate keys the method collected first is kept.
    @Override
    public final Object apply(Object existing, Object replacement)
    {
        return existing;
    }
}
