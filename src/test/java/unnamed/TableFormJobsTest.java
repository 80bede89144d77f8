package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ManagerFixture.check;
import static unnamed.ManagerFixture.column;
import static unnamed.ManagerFixture.loaded;
import static unnamed.ManagerFixture.onEdt;
import static unnamed.ManagerFixture.type;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.table.JTableHeader;
import lucent.jdmf.viewlayer.form.TextFieldFieldVisual;

import org.junit.jupiter.api.Test;

/**
 * The table and form jobs every page rests on, run through real pages against the stand-in:
 * show and sort, edit a cell, edit a row in the form, undo, add and delete a row, a scalar form,
 * and the export to a text file.
 */
class TableFormJobsTest {
	static final String VLAN = ".1.3.6.1.4.1.81.31.3.1.1.";
	static final String AUTO_LEARN = ".1.3.6.1.4.1.81.31.1.13.2.1.5.3";

	/** A click on the table header at x, as the header listener receives it. */
	static void clickHeader(SnmpTableModel model, int x) {
		JTableHeader header = model.getTable().getTableHeader();
		model.headerListener.mouseClicked(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false));
	}

	@Test
	void vlanTableShowsTheDeviceRowsAndSortsByAClickedColumn() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/x330.txt");
		try {
			SnmpTableModel model = ((TableNode) loaded(f.open(VlanTable.class))).getModel();
			assertEquals(List.of("Sales", "Lab"), column(model, 2));
			int nameX = model.getTable().getTableHeader().getHeaderRect(model.getTable().convertColumnIndexToView(2)).x + 2;
			onEdt(() -> clickHeader(model, nameX));
			assertEquals(List.of("Sales", "Lab"), column(model, 2));
			onEdt(() -> clickHeader(model, nameX));
			assertEquals(List.of("Lab", "Sales"), column(model, 2));
			// a click past the last column sorts nothing and throws nothing
			onEdt(() -> clickHeader(model, 100000));
			assertEquals(List.of("Lab", "Sales"), column(model, 2));
		} finally {
			f.close();
		}
	}

	@Test
	void vlanRowIsCreatedAndAnotherDestroyedWhileSorted() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/x330.txt");
		try {
			SnmpTableModel model = ((TableNode) loaded(f.open(VlanTable.class))).getModel();
			boolean[] ok = new boolean[2];
			onEdt(() -> {
				int row = model.addNewRow();
				model.getTable().removeEditor();
				model.setValueAt("30", row, 1);
				model.setValueAt("Test", row, 2);
				ok[0] = model.commitEdits();
			});
			assertTrue(ok[0]);
			assertEquals("Test", f.router().get(VLAN + "2.30"));
			assertEquals("1", f.router().get(VLAN + "3.30"));

			// sorted by name, view row 0 is "Lab" (model row 1): that row is the one destroyed
			int nameX = model.getTable().getTableHeader().getHeaderRect(model.getTable().convertColumnIndexToView(2)).x + 2;
			onEdt(() -> clickHeader(model, nameX));
			onEdt(() -> clickHeader(model, nameX));
			assertEquals("Lab", model.getValueAt(0, 2));
			onEdt(() -> {
				model.getTable().setRowSelectionInterval(0, 0);
				model.deleteSelectedRows();
				ok[1] = model.commitEdits();
			});
			assertTrue(ok[1]);
			assertNull(f.router().get(VLAN + "2.20"));
			assertEquals("Sales", f.router().get(VLAN + "2.10"));
			assertEquals(List.of("Sales", "Test"), column(model, 2));
		} finally {
			f.close();
		}
	}

	@Test
	void editedCellIsSetOnTheDeviceAndAnEditCanBeUndoneBeforeApplying() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/p330.txt");
		try {
			SnmpTableModel model = ((TableNode) loaded(f.open(GlobalParamsTable.class))).getModel();
			assertEquals(Boolean.TRUE, model.getValueAt(0, 2));
			onEdt(() -> {
				model.setValueAt(Boolean.FALSE, 0, 2);
				model.getTable().setRowSelectionInterval(0, 0);
				assertTrue(model.canRevertSelection());
				model.undoSelectedRows();
			});
			assertEquals(Boolean.TRUE, model.getValueAt(0, 2));
			assertFalse(model.hasPendingChanges());

			boolean[] ok = new boolean[1];
			onEdt(() -> {
				model.setValueAt(Boolean.FALSE, 0, 2);
				assertEquals(Boolean.FALSE, model.getValueAt(0, 2));
				ok[0] = model.commitEdits();
			});
			assertTrue(ok[0]);
			assertEquals("2", f.router().get(AUTO_LEARN));
		} finally {
			f.close();
		}
	}

	@Test
	void rowEditedInTheFormIsSetOnTheDevice() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/p330.txt");
		try {
			TableNode page = (TableNode) loaded(f.open(GlobalParamsTable.class));
			boolean[] ok = new boolean[1];
			onEdt(() -> {
				page.buildEditPanel(0, false);
				FormField autoLearn = page.editDialog.findField("Auto Learn Mode");
				assertEquals(Integer.valueOf(1), autoLearn.getValue());
				check(autoLearn, false);
				page.editDialog.applyValues();
				ok[0] = page.getModel().commitEdits();
			});
			assertTrue(ok[0]);
			assertEquals("2", f.router().get(AUTO_LEARN));
		} finally {
			f.close();
		}
	}

	@Test
	void scalarFormLoadsItsValuesAndAppliesAChange() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/x330.txt");
		try {
			// 300 days of uptime, past the signed 32-bit tick range
			f.router().put(".1.3.6.1.2.1.1.3.0", "TIMETICKS", "2592000000");
			DeviceForm form = (DeviceForm) f.open(DeviceGlobalParams.class);
			FormField contact = form.controller.findField("System Contact");
			assertEquals("network admin", String.valueOf(contact.getValue()));
			assertEquals("x330", String.valueOf(form.controller.findField("System Name").getValue()));
			assertEquals("300 days", ((TextFieldFieldVisual) form.controller.findField("System UpTime").getVisual()).textField.getText());
			boolean[] ok = new boolean[1];
			onEdt(() -> {
				type(contact, "operations");
				ok[0] = form.applyToDevice();
			});
			assertTrue(ok[0]);
			assertEquals("operations", f.router().get(".1.3.6.1.2.1.1.4.0"));
		} finally {
			f.close();
		}
	}

	@Test
	void tableIsExportedToATextFile() throws Exception {
		ManagerFixture f = ManagerFixture.start("stubs/data/x330.txt");
		try {
			TableNode page = (TableNode) loaded(f.open(VlanTable.class));
			File file = File.createTempFile("vlans", ".txt");
			file.deleteOnExit();
			new TableExporter(page, file.getPath(), page.toString()).run();
			List<String> lines = Files.readAllLines(file.toPath());
			assertTrue(lines.get(0).contains("VLANs"), lines.get(0));
			assertTrue(lines.get(2).startsWith("VLAN No."), lines.get(2));
			assertTrue(lines.get(2).contains("|VLAN Name"), lines.get(2));
			assertTrue(lines.get(3).matches("[=|]+"), lines.get(3));
			assertTrue(lines.get(4).contains("Sales"), lines.get(4));
			assertTrue(lines.get(5).contains("Lab"), lines.get(5));
		} finally {
			f.close();
		}
	}
}
