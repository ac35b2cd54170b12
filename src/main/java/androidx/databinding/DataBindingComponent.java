package androidx.databinding;

/**
 * The binding component interface that the Android build generates per app; this app's bindings
 * use no binding adapters of their own, so it declares none.
 */
public interface DataBindingComponent {
}
