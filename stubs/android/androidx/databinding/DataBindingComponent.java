// Stand-in for the androidx.databinding runtime, which no registry serves: only the members this app calls.
package androidx.databinding;

public interface DataBindingComponent {
}
