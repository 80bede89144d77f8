package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The WAN module's route table and its next-hop editor. */
class WanRouteTableTest {
	static final String ROUTE = ".1.3.6.1.2.1.4.24.4.1.";

	@Test
	void addsADiscardRouteThroughTheNextHopEditorAndRefusesABadCost() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/p330.txt");
		try {
			RouteTablePanel page = (RouteTablePanel) f.select("127.0.0.1 (Module 4 - X330WAN-2DS1)", "IP Route", "Routing Table");
			SnmpTableModel m = page.getModel();
			// the page reloads its interface list on its own thread before the rows
			ManagerFixture.loaded(page);
			assertEquals(1, m.getRowCount());
			assertEquals("10.1.1.0", String.valueOf(m.getValueAt(0, 1)));

			int r = m.addNewRow();
			m.getTable().getCellEditor().cancelCellEditing(); // values are set through the editor below
			page.buildEditPanel(r, true);
			RouteNextHopEditor editor = (RouteNextHopEditor) page.editDialog;
			FormField dest = editor.findField("Destination");
			dest.setValue(new IpAddress("10.2.2.0"));
			dest.refresh();
			FormField mask = editor.findField("Netmask");
			mask.setValue(new IpAddress("255.255.255.0"));
			mask.refresh();
			editor.discardRadio.doClick();
			editor.applyValues();
			assertTrue(page.saveModel());
			assertNotNull(f.router().get(ROUTE + "16.10.2.2.0.255.255.255.0.0.0.0.0.0"));

			Object cost = m.getValueAt(0, 8);
			assertEquals("Cost must be a value between 1 -16", ManagerFixture.dialogOf(() -> m.setValueAt("20", 0, 8)));
			assertEquals(cost, m.getValueAt(0, 8));

			// an editor that showed a fixed row frees the next-hop choice for a new row it loads
			page.buildEditPanel(0, true);
			RouteNextHopEditor rowEditor = (RouteNextHopEditor) page.editDialog;
			assertFalse(rowEditor.ipAddressRadio.isEnabled());
			int n = m.addNewRow();
			m.getTable().getCellEditor().cancelCellEditing();
			rowEditor.loadRow(m.getRowValues(n), n);
			assertTrue(rowEditor.ipAddressRadio.isEnabled());
		} finally {
			f.close();
		}
	}
}
