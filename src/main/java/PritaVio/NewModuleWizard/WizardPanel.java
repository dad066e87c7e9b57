/*
 * Base for each wizard page: WizardBase calls trySwitch on Next and onShow before showing a page.
 */
package PritaVio.NewModuleWizard;

import javax.swing.JPanel;

public abstract class WizardPanel extends JPanel {

    WizardBase parent;
    
    public WizardPanel(WizardBase parent)
    {
        this.parent = parent;
    }
    
    public abstract boolean trySwitch();
    public abstract void onShow();
}
