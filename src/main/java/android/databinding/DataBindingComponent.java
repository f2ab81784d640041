package android.databinding;

/**
 * The component the data-binding generator writes; no binding adapter here needs an instance.
 */
public interface DataBindingComponent {
}
