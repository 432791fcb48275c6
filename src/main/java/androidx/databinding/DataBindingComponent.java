package androidx.databinding;

/**
 * The component the data-binding compiler generates for the app (it would hold the instance
 * binding adapters; this app's layouts use none, so it is empty).
 */
public interface DataBindingComponent {
}
