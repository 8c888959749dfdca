package com.gallero.xlabel.dto.online_data;

/**
 * One printer model that has help entries.
 */
public class DeviceData {

	/**
	 * The field names are the JSON keys of the answer.
	 */
	private int machineId;
	private String machineName;

	public int getMachineId() {
		return machineId;
	}

	public String getMachineName() {
		return machineName;
	}

}
