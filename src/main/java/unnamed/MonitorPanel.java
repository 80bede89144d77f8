/*
 * Status bar panel showing a message, a row count and a state icon, driven by two listener
 * callbacks that each check the host's current tree node. onStatusChanged acts only while a
 * TableNode is selected, and updateCommunication ignores that case, so table status and
 * communication status never overwrite each other. In both, an iconFlag of true shows the animated
 * icon; otherwise statusFlag chooses the disabled icon over the enabled one.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lucent.util.ViewUtils;

public class MonitorPanel extends javax.swing.JPanel implements StatusListener,CommunicationListener
{
	public JLabel messageLabel = new JLabel();
	public JLabel iconLabel = new JLabel();
	public JLabel countLabel = new JLabel();
	public boolean active = false;
	public RouterManagerPanel host;
	public ImageIcon enabledIcon = new ImageIcon( ViewUtils.getImage("mon_en.gif"));
	public ImageIcon disabledIcon = new ImageIcon( ViewUtils.getImage("mon_dis.gif"));
	public ImageIcon animatedIcon = new ImageIcon( ViewUtils.getImage("mon_ani.gif"));


	public void setStatus(String m, String iStr) {
		iconLabel.setIcon( new ImageIcon( ViewUtils.getImage(iStr) ) );
		messageLabel.setText("   " + m);
		countLabel.setText("       ");
	}
	/**
	 * The no-arg constructor builds the layout first but leaves host null. Both callbacks
	 * dereference host, so only this constructor yields a panel that can receive them.
	 */
	public MonitorPanel(RouterManagerPanel parent, String m, String iStr) {
		this();
		host = parent;
		
		setStatus(m,iStr);
		
		ErrorMessages.register(this);
	}
	public MonitorPanel() 
	{

		messageLabel.setBorder( new javax.swing.border.BevelBorder( javax.swing.border.BevelBorder.LOWERED, Color.white, Color.gray ));
		countLabel.setBorder( new javax.swing.border.BevelBorder( javax.swing.border.BevelBorder.LOWERED, Color.white, Color.gray ) );
		JPanel tPanel = new JPanel(new GridLayout(1,2));
		tPanel.add(messageLabel);
		tPanel.add(countLabel);

		setLayout(new BorderLayout());
		add(tPanel,"Center");
		JPanel p = new JPanel(new BorderLayout());
		p.add(new JLabel("   "),"West");
		p.add(iconLabel,"Center");
		p.add(new JLabel("   "),"East");
		add(p,"East");
	}

	/**
	 * StatusListener interface implementation.
	 */
	public void onStatusChanged(boolean iconFlag, boolean statusFlag, String statusText, int entryCount, int errorCount) 
	{
		//only respond to changes if Table Node is selected
		if(!(host.getCurrentNode() instanceof TableNode))
		{
			// Returning here also skips the ActionGroup refresh at the end.
			return;
		}

		if(iconFlag)
		{
			iconLabel.setIcon( animatedIcon );
		
			messageLabel.setText("   " + statusText);
			
			countLabel.setText("   " + entryCount + " Row(s) shown");
			// A node reaching this point is already a TableNode; if it is also a TableState, the
			// row count just written is blanked.
			if(host.getCurrentNode() instanceof TableState){
				countLabel.setText("  ");
			}
		}
		else
		{
			// This branch leaves countLabel unchanged and writes the text without the three-space
			// indent used elsewhere.
			if(statusFlag)
			{
				iconLabel.setIcon( disabledIcon );
			
				messageLabel.setText(statusText);
				
			}
			else 
			{
				iconLabel.setIcon( enabledIcon );
		
				messageLabel.setText("   " + statusText);
			
				countLabel.setText("   " + entryCount + " Row(s) shown");
				if(host.getCurrentNode() instanceof TableState){
					countLabel.setText("  ");
				}
			}
		}
		
		ActionGroup.refresh();
	}
	public void updateCommunication(boolean iconFlag, boolean statusFlag, String statusText) {

		// Folder selection resets the bar to blanks and the enabled icon, then returns before the
		// refresh.
		if(host.getCurrentNode() instanceof FolderNode)
		{
			countLabel.setText("         ");
			messageLabel.setText("        ");
			iconLabel.setIcon( enabledIcon );
			return;
		}
		
		if(host.getCurrentNode() instanceof TableNode)
		{
			return;
		}

		if(iconFlag)
		{
			countLabel.setText("         ");
			
			messageLabel.setText( " Communicating..." );

			iconLabel.setIcon( animatedIcon );
		}
		else
		{
			if(statusFlag)
			{
				iconLabel.setIcon( disabledIcon );
			
				messageLabel.setText(" Communication failed");
	
				countLabel.setText("         ");
			}
			else 
			{
				iconLabel.setIcon( enabledIcon);
		
				messageLabel.setText(" Communication succeeded");				
	
				countLabel.setText("         ");
			}
		}
		ActionGroup.refresh();
	}
}
