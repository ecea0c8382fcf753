package androidx.databinding;

/**
 * The component interface the data-binding compiler normally writes. The app has no binding
 * adapters of its own, so it declares nothing.
 */
public interface DataBindingComponent {
}
