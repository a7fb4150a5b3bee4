package androidx.databinding;

/**
 * The data-binding compiler writes this interface into each app; the runtime only refers to it.
 * The app's layouts bind no adapters, so it has no members.
 */
public interface DataBindingComponent {
}
