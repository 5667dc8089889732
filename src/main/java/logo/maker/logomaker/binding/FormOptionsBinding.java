/*
 * Abstract binding base for a form of buttons, checkboxes and a text field. A subclass maps the
 * layout and passes the views here; this constructor forwards the component, root and field count
 * to ViewDataBinding and stores the views in public final fields.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FormOptionsBinding extends ViewDataBinding {

  public final Button confirmButton;

  public final Button cancelButton;

  public final CheckBox boldCheck;

  public final CheckBox italicCheck;

  public final CheckBox underlineCheck;

  public final CheckBox shadowCheck;

  public final EditText inputText;

  protected FormOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, Button cancelButton, CheckBox boldCheck, CheckBox italicCheck,
      CheckBox underlineCheck, CheckBox shadowCheck, CheckBox strikeThroughCheck,
      EditText inputText, TextView title) {
    // CheckboxFormBinding supplies these views from slots 8, 9 and 2 to 7 of its mapped array.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.boldCheck = boldCheck;
    this.italicCheck = italicCheck;
    this.underlineCheck = underlineCheck;
    this.shadowCheck = shadowCheck;
    this.inputText = inputText;
  }

}
