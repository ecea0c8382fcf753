/*
 * Radio button that can tint its button with colors taken from the Material theme. The constructor
 * wraps the context in the Material theme overlay, applies an explicit buttonTint when one is set,
 * and records the useMaterialThemeColors flag. onAttachedToWindow applies the theme tint only when
 * the flag is on and no tint is present, so an explicit buttonTint wins. The theme tint list is
 * built once and cached.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.internal.ThemeEnforcement;

import jp.taltevia.nyankogame.R;

import com.google.android.material.resources.MaterialResources;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class MaterialRadioButton extends AppCompatRadioButton {
    public final static int[][] CHECKED_STATE_SET;
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;
    
    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet);
        // Reads the attributes from the wrapped, themed context rather than from the one passed
        // in.
        context = getContext();
        // Indices 0 and 1 follow the attribute array order: 0 is buttonTint and 1 is
        // useMaterialThemeColors.
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attributeSet, new int[] { R.attr.buttonTint, R.attr.useMaterialThemeColors }, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        if (attributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context, attributes, 0));
        }
        useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }
    
    static {
        // enabled/checked, enabled/unchecked, disabled/checked, disabled/unchecked
        CHECKED_STATE_SET = new int[][] { new int[] { android.R.attr.state_enabled, android.R.attr.state_checked }, new int[] { android.R.attr.state_enabled, -android.R.attr.state_checked }, new int[] { -android.R.attr.state_enabled, android.R.attr.state_checked }, new int[] { -android.R.attr.state_enabled, -android.R.attr.state_checked } };
    }
    
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }
    
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int activatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int onSurfaceColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int surfaceColor = MaterialColors.getColor(this, R.attr.colorSurface);
            // Each color is layered over the surface color: alpha 1.0 gives the fully opaque
            // activated color, unchecked uses onSurface at 54%, and both disabled states use
            // onSurface at 38%, stored back into the two reused locals.
            int checkedEnabled = MaterialColors.layer(surfaceColor, activatedColor, 1.0f);
            int uncheckedEnabled = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.54f);
            activatedColor = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            onSurfaceColor = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            // The color order matches the CHECKED_STATE_SET rows one to one: enabled checked,
            // enabled unchecked, disabled checked, disabled unchecked.
            this.materialTintList = new ColorStateList(MaterialRadioButton.CHECKED_STATE_SET, new int[] { checkedEnabled, uncheckedEnabled, activatedColor, onSurfaceColor });
        }
        return materialTintList;
    }
    
    /**
     * Passing false sets the tint to null, which also removes any explicit buttonTint.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
            return;
        }
        CompoundButtonCompat.setButtonTintList(this, null);
    }
}
