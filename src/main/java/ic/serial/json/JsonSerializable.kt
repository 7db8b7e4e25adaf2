package ic.serial.json

/**
 * A class that can be written to a JSON object and read back from one: the object names the
 * class under "className".
 */
interface JsonSerializable {

	companion object

}
