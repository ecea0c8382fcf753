/*
 * Maps this app's layout resources to their generated binding classes for the data binding
 * library. A layout id is first turned into a small local code through the static table. The
 * view's tag is then checked against the expected root tag before the binding is built, and the
 * base adapters mapper is offered as a dependency. Unknown layouts, multi-view layouts, tag
 * lookups and id-to-name requests all get null or 0.
 */
package jp.taltevia.nyankogame;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.screens.BillConfirmBindingImpl;
import app.screens.LoginBinding;
import app.screens.SubscribeBindingImpl;
import app.screens.TermsBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 then means
     * the layout is not handled here.
     */
    private static final int LAYOUT_FRAGMENTBILLCONFIRM = 1;
    private static final int LAYOUT_FRAGMENTBILLING = 2;
    private static final int LAYOUT_FRAGMENTLOGIN = 3;
    private static final int LAYOUT_FRAGMENTTERMS = 4;
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bill_confirm, LAYOUT_FRAGMENTBILLCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_billing, LAYOUT_FRAGMENTBILLING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms, LAYOUT_FRAGMENTTERMS);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Returning the library's base adapters mapper lets requests this class cannot answer be
        // tried there as well.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: the login layout id maps to 3, and a view tagged layout/fragment_login_0 yields
        // a LoginBinding; any other tag throws IllegalArgumentException naming the tag it
        // received.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A root view without a tag cannot be matched to a layout variant, so it fails before
            // any case is tried.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTBILLCONFIRM: {
                    if("layout/fragment_bill_confirm_0".equals(tag)) {
                        return new BillConfirmBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bill_confirm is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBILLING: {
                    if("layout/fragment_billing_0".equals(tag)) {
                        return new SubscribeBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_billing is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGIN: {
                    if("layout/fragment_login_0".equals(tag)) {
                        return new LoginBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTERMS: {
                    if("layout/fragment_terms_0".equals(tag)) {
                        return new TermsBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public final String convertBrIdToString(int id) {
        return null;
    }
}
