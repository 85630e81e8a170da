package androidx.databinding;

/**
 * The binding component that DataBindingUtil and ViewDataBinding hand around. No layout of the app
 * uses an instance binding adapter, so it declares no getters.
 */
public interface DataBindingComponent {
}
