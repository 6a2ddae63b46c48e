/*
 * Reads custom XML attributes into fields while the view is being built, then inflates a layout
 * resource as its own children. The constructor stores the context and calls setupProperties. That
 * method obtains one TypedArray per styleable group and hands it to a setter, which reads one
 * value (usually index 0) and recycles the array. Subclasses can override the protected hooks, but
 * those hooks run from the superclass constructor, before any subclass field initializers.
 */
package se.valtatix.android.otg.shared.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.valtatix.android.otg.R;

public class ValtatixAttributeViewBase extends LinearLayout {
  private final Logger LOG = LoggerFactory.getLogger(ValtatixAttributeViewBase.class);

  /**
   * Bit values: EDIT is 1, NON_EDIT is 2, NON_EDIT_IF_NOT_CHANGEABLE_NUMBER is 3 because the shift
   * binds before the or, and NON_EDIT_BUT_SHOW is 4; BOTH stays 0.
   */
  protected static int EDIT = 1;
  protected static int NON_EDIT = 1 << 1;
  protected static int NON_EDIT_IF_NOT_CHANGEABLE_NUMBER = 1 << 1 | 1;
  protected static int NON_EDIT_BUT_SHOW = 1 << 2;
  protected static int BOTH;

  protected Context mContext;

  /**
   * Layout resource id that is inflated into this view; it stays 0 until setDefaultLayout or the
   * layout attribute provides one.
   */
  protected int layout = 0;
  protected int fontstyle = 0;
  protected ColorStateList tintStateListResource = null;
  protected ColorStateList fontColorStateList = null;

  protected String titleString;
  protected String subTitleString;
  protected String leftTextString;
  protected String rightTextString;
  protected int displayMode = 0;
  protected int btnDisplayMode = 0;
  public Drawable leftIconDrawable;
  public Drawable rightIconDrawable;
  protected Drawable viewIcon1;
  protected Drawable viewIcon2;

  public ValtatixAttributeViewBase(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    mContext = context;

    setupProperties(attributeSet);
  }

  protected void setupProperties(AttributeSet attributeSet) {
    setTitle(mContext.obtainStyledAttributes(attributeSet, R.styleable.valtatix_view_property));
    setSubTitle(mContext.obtainStyledAttributes(attributeSet, R.styleable.valtatix_view_property_sub));
    setDisplayMode(mContext.obtainStyledAttributes(attributeSet, R.styleable.valtatix_view_property_display));
    setBtnDisplayMode(mContext.obtainStyledAttributes(attributeSet, R.styleable.valtatix_view_property_display_btn));
    setToolbarLeftIcon(mContext.obtainStyledAttributes(attributeSet, R.styleable.valtatix_toolbar_property_lefticon));
    setToolbarRightIcon(mContext.obtainStyledAttributes(attributeSet, R.styleable.valtatix_toolbar_property_righticon));
    setLeftText(mContext.obtainStyledAttributes(attributeSet, R.styleable.valtatix_toolbar_property_lefttext));
    setRightText(mContext.obtainStyledAttributes(attributeSet, R.styleable.valtatix_toolbar_property_righttext));
    setViewIcon1(mContext.obtainStyledAttributes(attributeSet, R.styleable.valtatix_view_property_img1));
    setViewIcon2(mContext.obtainStyledAttributes(attributeSet, R.styleable.valtatix_view_property_img2));

    setFontColor(mContext.obtainStyledAttributes(attributeSet, R.styleable.valtatix_view_color));

    // Runs before setLayout because setLayout uses the current value as its fallback, so a default
    // set here survives when the XML omits the attribute.
    setDefaultLayout();
    setLayout(mContext.obtainStyledAttributes(attributeSet, R.styleable.valtatix_view_layout));
    setFontStyle(mContext.obtainStyledAttributes(attributeSet, R.styleable.valtatix_view_text));

    // Inflation comes last so the layout id and all attribute fields are settled first.
    inflateLayout(mContext);
  }

  protected void setDefaultLayout() {
  }

  private void setFontColor(TypedArray typedArray) {
    // Reads index 2 of this styleable group; the field stays null when the attribute is absent.
    fontColorStateList = typedArray.getColorStateList(2);
    typedArray.recycle();
  }

  private void setLayout(TypedArray typedArray) {
    layout = typedArray.getResourceId(0, layout);
    typedArray.recycle();
  }

  private void setFontStyle(TypedArray typedArray) {
    fontstyle = typedArray.getResourceId(0, fontstyle);

    typedArray.recycle();
  }

  /**
   * Not called by setupProperties; a subclass passes its own TypedArray, which this method
   * recycles.
   */
  protected void setupTint(TypedArray typedArray) {
    tintStateListResource = typedArray.getColorStateList(0);
    typedArray.recycle();
  }

  protected void setTitle(TypedArray typedArray) {
    // Uses the named styleable index rather than a literal 0; a missing attribute leaves any
    // earlier title untouched.
    CharSequence title = typedArray.getString(R.styleable.valtatix_view_property_propertyTitle);

    if (title != null) {
      titleString = title.toString();
    }
    typedArray.recycle();
  }

  private void setSubTitle(TypedArray typedArray) {
    CharSequence subTitle = typedArray.getString(0);

    if (subTitle != null) {
      subTitleString = subTitle.toString();
    }
    typedArray.recycle();
  }

  private void setDisplayMode(TypedArray typedArray) {
    displayMode = typedArray.getInt(0, 0);
    typedArray.recycle();
  }

  protected void setBtnDisplayMode(TypedArray typedArray) {
    btnDisplayMode = typedArray.getInt(0, 0);
    typedArray.recycle();
  }

  private void setLeftText(TypedArray typedArray) {
    CharSequence leftText = typedArray.getString(0);

    if (leftText != null) {
      leftTextString = leftText.toString();
    }
    typedArray.recycle();
  }

  private void setRightText(TypedArray typedArray) {
    CharSequence rightText = typedArray.getString(0);

    if (rightText != null) {
      rightTextString = rightText.toString();
    }
    typedArray.recycle();
  }

  private void setToolbarLeftIcon(TypedArray typedArray) {
    // getDrawable returns null when the attribute is absent, which replaces any earlier icon.
    leftIconDrawable = typedArray.getDrawable(0);
    typedArray.recycle();
  }

  private void setToolbarRightIcon(TypedArray typedArray) {
    rightIconDrawable = typedArray.getDrawable(0);
    typedArray.recycle();
  }

  protected void setViewIcon1(TypedArray typedArray) {
    try {
      // An absent attribute yields -1. Any exception from resolving the id is caught and logged at
      // debug level, leaving viewIcon1 unchanged, and finally recycles the array on every path.
      int id = typedArray.getResourceId(0, -1);
      viewIcon1 = AppCompatResources.getDrawable(getContext(), id);
    } catch (Exception ex) {
      LOG.debug("error getDrawable fom resource " + ex);
    } finally {
      typedArray.recycle();
    }
  }

  private void setViewIcon2(TypedArray typedArray) {
    viewIcon2 = typedArray.getDrawable(0);
    typedArray.recycle();
  }

  private void inflateLayout(Context context) {
    // Passing this as the root attaches the inflated views directly to this LinearLayout; by now
    // layout must be a valid layout id.
    inflate(context, layout, this);
  }
}
