/*
 * Base form that shows a device's values in a centered callout panel, reads them through a Poller
 * and writes edits back through an SnmpSetter. The constructor builds the panels and asks the
 * subclass for its fields and parameters. It then starts the poller, registers the parameters and
 * hands the field controls to the inherited action handler before wiring a FieldFormPanel to the
 * fields. Refreshes run on a new thread through run, which mutes the field listeners while values
 * are reloaded and then clears changed; edits set changed through the configurable callback.
 * Leaving the form goes through canDeselect, which offers to apply pending edits.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import lucent.jdmf.viewlayer.form.LabelFieldVisual;
import lucent.util.ViewUtils;

public abstract class DeviceForm extends unnamed.RowActionHandler implements Selectable, AppNode, Runnable
{
    public static ImageIcon exformIcon;
    public static ImageIcon formIcon;

    public FieldFormPanel controller;
    /**
     * False while run is refreshing; isReady reports it.
     */
    public boolean ready = true;
    /**
     * Set by the configurable's change callback and cleared at the end of each refresh;
     * confirmChanges only prompts while it is true.
     */
    public boolean changed = false;
    public CalloutPanel calloutPanel;
    public JPanel contentPanel;
    public IpAddress deviceInfo;
    public FormField[] fields;
    public RowAction[] parameters;
    public SnmpSetter store;
    /**
     * Controls of the fields that have one, collected once in the constructor and reused by every
     * refresh in run.
     */
    public Vector pendingValues;
    public JPanel fieldPanel;
    public Poller session;
    public Editor listener;

    /**
     * Subclasses must override this, because the constructor reads fields.length and a null array
     * fails construction. It is called from the base constructor, so an override runs before the
     * subclass's own field initializers and constructor body.
     */
    public FormField[] createFields()
    {
        return null;
    }
    public ImageIcon getExpandedIcon()
    {
        return exformIcon;
    }
    public ImageIcon getCollapsedIcon()
    {
        return formIcon;
    }

    public DeviceForm(String ip)
    {
        this.calloutPanel = new CalloutPanel(true,"Callout",true,true,true,true);
        this.store = null;
        this.pendingValues = new Vector();
        // Fixed 10-pixel insets on each side; the repaint override drops any border each time the
        // panel repaints.
        this.contentPanel = new JPanel()
        {
            public Insets getInsets()
            {
                return new Insets(10,10,10,10);
            }
            public void repaint()
            {
                super.repaint();
                setBorder(null);
            }
        };
        this.fieldPanel = new JPanel();
        // Both factory methods run here: fields must exist before the control loop below, and
        // parameters must exist before they are registered.
        this.fields = createFields();
        this.parameters = createParameters();
        this.deviceInfo = new IpAddress(ip);
        // A failure here is only printed, and construction continues.
        try
        {
            this.session = new Poller(0,this.deviceInfo);
            this.store = new SnmpSetter(this.deviceInfo);
        }
        catch(Exception ex5)
        {
            ex5.printStackTrace();
        }
        // Axis 1 is BoxLayout.Y_AXIS, so the callout stacks its content vertically; the preferred
        // and maximum sizes pin it at 500 by 600.
        this.calloutPanel.setLayout(new BoxLayout(this.calloutPanel,1));
        Dimension dimension2 = new Dimension(500,600);
        this.calloutPanel.setPreferredSize(dimension2);
        this.calloutPanel.setMaximumSize(dimension2);
        this.calloutPanel.setMinimumSize(new Dimension(10,10));
        this.calloutPanel.setVisible(false);
        this.calloutPanel.validate();
        // Axis 0 is X_AXIS; glue on both sides of the callout centers it horizontally in the
        // content panel.
        this.contentPanel.setLayout(new BoxLayout(this.contentPanel,0));
        this.contentPanel.add(Box.createGlue());
        this.contentPanel.add(this.calloutPanel);
        this.contentPanel.add(Box.createGlue());
        this.fieldPanel.setBackground(this.calloutPanel.getBackground());
        this.calloutPanel.add(this.fieldPanel);
        // The subclass's toString supplies the title, and the same text serves as the help id and
        // the dialog title.
        this.calloutPanel.setTitle(this.toString());
        this.calloutPanel.setCollapsed(true);
        this.calloutPanel.setVisible(true);
        // The poller is started before values are requested from it below.
        this.session.start();
        // Fields without a control are skipped, so pendingValues may be shorter than fields.
        for(int i = 0; i < this.fields.length; i++)
        {
            if(this.fields[i].getControl() != null)
            {
                this.pendingValues.addElement(this.fields[i].getControl());
            }
        }
        // The parameters are registered before runActions, so the handler already has them when
        // the controls are passed in with the session.
        super.actions.register(this.parameters);
        this.runActions(null,this.pendingValues,this.session);
        this.controller = new FieldFormPanel("",this.fields,this,this.fieldPanel);
        // Clearing the three size hints makes getPreferredSize compute from the field layout. That
        // computed size then becomes the maximum, so the box layout does not stretch the field
        // panel.
        this.fieldPanel.setMinimumSize(null);
        this.fieldPanel.setMaximumSize(null);
        this.fieldPanel.setPreferredSize(null);
        this.fieldPanel.setMaximumSize(this.fieldPanel.getPreferredSize());
        // Listeners attach only after the panel is built; run detaches and reattaches them around
        // each refresh.
        this.controller.attachListeners();
        this.controller.addConfigurable(new ConfigurableField()
        {
            // The form's Set applies it as File>Save does, its Refresh reads it back as Action>Refresh.
            public void applyValues()
            {
                if(DeviceForm.this.applyToDevice())
                {
                    DeviceForm.this.apply();
                }
            }
            public void resetValues()
            {
                DeviceForm.this.apply();
            }
            // Any edit marks the form changed, which makes confirmChanges prompt;
            // ActionGroup.refresh lets the actions re-read that state.
            public void handleChange(ChangeEvent2 event)
            {
                ((DeviceForm)DeviceForm.this).changed = true;
                ActionGroup.refresh();
            }
        });
        // Help registration is optional: any Throwable, including linkage errors, is swallowed so
        // the form still builds.
        try
        {
            RouterManagerPanel.getHelpLauncher().setHelpId(this.getContentPanel(),this.toString());
        }
        catch(Throwable t)
        {
            //nothing to do
        }
    }

    public JPanel getContentPanel()
    {
        return this.contentPanel;
    }

    public JComponent getView()
    {
        return getContentPanel();
    }

    /** Showing the form refreshes it from the device. */
    public void activate()
    {
        apply();
    }

    public boolean hasForm()
    {
        return false;
    }

    public boolean hasMore()
    {
        return false;
    }

    /**
     * Returns false only when the user picks cancel in confirmChanges.
     */
    public boolean canDeselect()
    {
        boolean rv = true;
        if(!this.confirmChanges())
        {
            rv = false;
        }
        return rv;
    }

    public boolean confirmChanges()
    {
        boolean rv;

        if(isChanged())
        {
            // Option type 1 is YES_NO_CANCEL_OPTION and message type 3 is QUESTION_MESSAGE. The
            // result is the index of the picked label (0 yes, 1 no, 2 cancel), or -1 when the
            // dialog is closed.
            int option = JOptionPane.showOptionDialog(this.contentPanel,"Do you want to apply the changes to the device?",this.toString(),1,3,null,new Object[]
            {
                "yes","no","cancel"
            },"yes");
            if(option == 1)
            {
                rv = true;
            }
            else if(option == 0)
            {
                // The result of applyToDevice is ignored, so even a failed validation still lets
                // the form be left.
                this.applyToDevice();
                rv = true;
            }
            else if(option == 2)
            {
                rv = false;
            }
            else
            {
                // A closed dialog (-1) is treated like no: deselection proceeds without writing.
                rv = true;
            }
        }
        else
        {
            rv = true;
        }
        return rv;
    }

    public void apply()
    {
        this.startWorker();
    }

    /**
     * Worker body: ready stays false until the refresh ends, and ActionGroup.refresh shows the busy
     * state.
     */
    public synchronized void run()
    {
        this.ready = false;
        ActionGroup.refresh();
        // Listeners are detached so that loading values into the fields does not fire handleChange
        // and mark the form changed.
        this.controller.detachListeners();
        // A poll is forced first so that fillValues reads current device values into the pending
        // controls.
        this.session.pollNow();
        this.fillValues(null,this.pendingValues,this.session);
        this.controller.refreshFields();
        this.controller.attachListeners();
        // changed is cleared only after the listeners are back, so any edit from this point counts
        // again.
        this.changed = false;
        this.ready = true;
        ActionGroup.refresh();
    }

    public void startWorker()
    {
        // Each call starts a new thread; run is synchronized, so refreshes run one after another.
        new Thread(this).start();
    }

    public boolean isReady()
    {
        return this.ready;
    }

    public boolean applyToDevice()
    {
        boolean rv = true;
        // Validation stops at the first failing field; fields whose visual is a LabelFieldVisual
        // are not validated.
        for(int i = 0; i < this.fields.length; i++)
        {
            if(!(this.fields[i].getVisual() instanceof LabelFieldVisual) && !this.fields[i].validateValue())
            {
                rv = false;
                break;
            }
        }
        if(rv)
        {
            Vector v = new Vector();
            // Only fields that are both modified and enabled are sent. With none, validateChanges
            // still gets an empty vector and the method returns true.
            for(int i = 0; i < this.fields.length; i++)
            {
                if(this.fields[i].isModified() && this.fields[i].isEnabled())
                {
                    v.addElement(this.fields[i].getControl());
                }
            }
            // validateValues is a subclass hook over the collected controls; the base returns
            // true, so only the per-field checks apply.
            if(this.validateValues(v))
            {
                // The collected controls go, with the SnmpSetter, to the inherited
                // validateChanges.
                this.validateChanges(null,v,this.store);
            }
            else
            {
                rv = false;
            }
        }
        else
        {
            rv = false;
        }
        return rv;
    }

    public boolean validateValues(Vector v)
    {
        return true;
    }

    public boolean isChanged()
    {
        return this.changed;
    }
    public boolean hasSubForm()
    {
        return false;
    }
    public void onShow()
    {}
    public void onHide()
    {}
    public boolean isEditable()
    {
        return false;
    }
    public void onLoad()
    {}
    public boolean isBusy()
    {
        return false;
    }
    public void onClose()
    {}
    public boolean isDirty()
    {
        return false;
    }
    public void onReset()
    {}
    public boolean canRefresh()
    {
        return false;
    }
    public void onRefresh()
    {}
    public boolean isValid()
    {
        return false;
    }
    public void onValidate()
    {}
    public boolean hasDefaults()
    {
        return false;
    }
    public void onDefaults()
    {}
    public boolean isLocked()
    {
        return false;
    }
    public void onUnlock()
    {}
    public boolean isVisibleField()
    {
        return false;
    }
    public void onLayout()
    {}
    public boolean isCollapsed()
    {
        return false;
    }
    public void onCollapse()
    {}
    public boolean canSave()
    {
        return false;
    }
    public void showCallout()
    {
        RouterManagerPanel.getHelpLauncher().showHelp(this.getContentPanel());
    }
    public boolean isVisibleOnStart()
    {
        return true;
    }
    public boolean hasListener()
    {
        return this.listener!=null;
    }
    /**
     * Applies the listener only when it reports a modification; with no listener nothing happens.
     */
    public void notifyListener()
    {
        if(this.listener==null)
        {
            return;
        }
        if(this.listener.isModified())
        {
            this.listener.apply();
        }
    }

    public abstract RowAction[] createParameters();

    /**
     * Icons are loaded once when the class initializes, before any form exists.
     */
    static
    {
        exformIcon = new ImageIcon(ViewUtils.getImage("exform.gif"));
        formIcon = new ImageIcon(ViewUtils.getImage("form.gif"));
    }
}
