package androidx.databinding;

// Normally generated per app by the data-binding compiler; databinding-runtime 9.0.0 does not ship it.
public interface DataBindingComponent {
}
