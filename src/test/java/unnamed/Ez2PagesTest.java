package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The EZ2 module's pages, the static routers table and the global parameters. */
class Ez2PagesTest {
	static final String ROUTERS = ".1.3.6.1.4.1.81.31.1.13.1.1.";

	@Test
	void routersTableAddsARouterAndRefusesAMissingAddress() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/p330.txt");
		try {
			GlobalParamsTable global = (GlobalParamsTable) ManagerFixture.loaded(f.select("EZ2Route", "Global Parameters"));
			assertEquals(1, global.getModel().getRowCount());
			RoutersTable page = (RoutersTable) ManagerFixture.loaded(f.select("EZ2Route", "Routers Table"));
			SnmpTableModel m = page.getModel();
			assertEquals(1, m.getRowCount());
			assertEquals("10.0.0.1", String.valueOf(m.getValueAt(0, 2)));

			int r = m.addNewRow();
			m.getTable().getCellEditor().cancelCellEditing(); // values are set in the model, not typed
			m.setValueAt("4", r, 1);
			m.setValueAt("10.0.0.2", r, 2);
			assertTrue(page.saveModel());
			assertNotNull(f.router().get(ROUTERS + "4.4.10.0.0.2"));

			r = m.addNewRow();
			m.getTable().getCellEditor().cancelCellEditing(); // values are set in the model, not typed
			m.setValueAt("5", r, 1);
			assertEquals("Some parameters are missing", ManagerFixture.dialogOf(page::saveModel));
		} finally {
			f.close();
		}
	}
}
