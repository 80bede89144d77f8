package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import lucent.jdmf.viewlayer.form.FieldMacAddress;
import lucent.jdmf.viewlayer.form.TextFieldFieldVisual;

/** A bad value typed into a field is refused, and the field's own message explains why. */
class FieldValidationTest {

	/** The cell path the tables use: the column's parse, then the field's own check. */
	static boolean typed(FormField field, String text) {
		return new FieldCellEditor(field, false, false, null, null, null, true, false).parseDisplayValue(text);
	}

	@Test
	void badIpAddressIsRefusedWithTheFieldsMessage() {
		IpAddressValidator mask = new IpAddressValidator("IP Netmask", "IP Netmask", true, true,
				TextFieldFieldVisual.class, null, null, null, null, "The value should be a Netmask");
		assertFalse(typed(mask, "255.255.300.0"));
		assertEquals("The value should be a Netmask", mask.getErrorMessage());
		assertTrue(typed(mask, "255.255.255.0"));
		assertEquals("255.255.255.0", mask.getValue().toString());
	}

	@Test
	void badMacAddressIsRefusedWithTheFieldsMessage() {
		FieldMacAddress mac = new FieldMacAddress("MAC Address", "MAC Address", true, true,
				TextFieldFieldVisual.class, null, null, null, null);
		assertFalse(typed(mac, "00:11:22:33:44"));
		assertFalse(typed(mac, "00:11:22:33:44:GG"));
		assertEquals("The value should be a MAC Address.", mac.getErrorMessage());
		assertTrue(typed(mac, "00:1a:2B:3c:4D:ff"));
		assertEquals("00:1A:2B:3C:4D:FF", mac.getDisplayText());
	}

	@Test
	void numberOutOfRangeIsRefusedWithTheFieldsMessage() {
		IntegerRangeField cost = new IntegerRangeField("Cost", "Cost", true, true,
				TextFieldFieldVisual.class, null, Integer.valueOf(1), null, null, 1, 15);
		assertFalse(typed(cost, "16"));
		assertFalse(typed(cost, "abc"));
		assertEquals("The value should be an integer in the range 1 to 15.", cost.getErrorMessage());
		assertTrue(typed(cost, "15"));
		assertEquals(Integer.valueOf(15), cost.getValue());

		PercentField percent = new PercentField("Load", "Load", true, true, null, null, null, null, null);
		assertFalse(percent.setValue(Integer.valueOf(101)));
		assertTrue(percent.setValue(Integer.valueOf(100)));
	}

	@Test
	void tooLongStringIsRefusedWithTheFieldsMessage() {
		BoundedStringField name = new BoundedStringField("VLAN Name", "VLAN Name", true, true,
				TextFieldFieldVisual.class, null, null, null, null, 16);
		assertFalse(typed(name, "seventeen-chars-x"));
		assertEquals("The value should be a String not longer than 16 characters.", name.getErrorMessage());
		assertTrue(typed(name, "sixteen-chars-xx"));
	}
}
