package android.databinding;

/**
 * The component handed to every binding. Normally generated with one getter per class whose binding
 * adapters are instance methods; this app's adapters are all static (BindingAdapters), so it has
 * none.
 */
public interface DataBindingComponent {
}
