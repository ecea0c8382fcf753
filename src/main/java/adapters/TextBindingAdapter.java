package adapters;

/**
 * The bindings' name for data binding's TextViewBindingAdapter (setText, getTextString).
 */
public class TextBindingAdapter extends androidx.databinding.adapters.TextViewBindingAdapter {
}
