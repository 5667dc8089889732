package androidx.databinding;

/**
 * Written into the app by the data-binding compiler; databinding-runtime refers to it but does not
 * ship it. No layout here declares binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
