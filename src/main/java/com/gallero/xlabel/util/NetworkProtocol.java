/*
 * Builds and parses the binary packets used to find devices on the network and to set their
 * addresses. Every packet starts with a 32-byte big-endian ProtocolHeader whose data_len gives the
 * size of the payload after it. The payload classes write their fields into a byte array, attach
 * it with appendData and then serialize header plus payload, or they read their fields back out of
 * the data of a parsed header. parsePackage splits a received byte stream into headers with
 * payloads. The enum fromValue methods map wire codes back to constants and fall back to a default
 * for unknown codes.
 */
package com.gallero.xlabel.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class NetworkProtocol {
	/** Where search and setting packets go; a setting so that runs can point it at this machine. */
	public static String BROADCAST_IP = "255.255.255.255";
	final public static int BROADCAST_PORT = 22368;

	/**
	 * Wire code for the header's one-byte type field at offset 7, written by toByteArray through
	 * the value field.
	 */
	public enum PackageType{
		REQUEST((byte)0x00), RELEASE((byte)0x01), CONFIGURATION((byte)0x02);
		private final byte value;
		PackageType(byte op){
			value = op;
		}
		public int getValue(){
			return value;
		}
		static public PackageType fromValue(byte v)
		{
			switch (v)
			{
				case 0x00: return REQUEST;
				case 0x01: return RELEASE;
				case 0x02: return CONFIGURATION;
			}
			// Unknown codes fall back to REQUEST rather than failing, so a header with an
			// unexpected type byte still parses.
			return REQUEST;
		}
	}

	/**
	 * Wire code for the two-byte opcode at header offset 8; fromValue maps unknown codes to
	 * DISCOVER.
	 */
	public enum PackageOperator{
		RESET((short)0x01), DISCOVER((short)0x02), INFORM((short)0x03), SETUP((short)0x04);
		private final short value;
		PackageOperator(short op){
			value = op;
		}
		public int getValue(){
			return value;
		}
		static public PackageOperator fromValue(short v){
			switch (v){
				case 0x01:
					return RESET;
				case 0x02:
					return DISCOVER;
				case 0x03:
					return INFORM;
				case 0x04:
					return SETUP;
			}
			return DISCOVER;
		}
	}


	/**
	 * Two-byte code carried as the whole InformPackage payload and at offset 2 of a ConfigPackage
	 * payload; fromValue maps 0x0500 and any unknown code to DHCP.
	 */
	public enum InformType{
		DHCP((short)0x0500), IPADDR((short)0x0400), RESET((short)0x0700);
		private final short value;
		InformType(short v){
			value = v;
		}
		public short getValue(){
			return value;
		}

		public static InformType fromValue(short v)
		{
			switch (v){
				case 0x0400:
					return IPADDR;
				case 0x0700:
					return RESET;
				case 0x0500:
				default:
					return DHCP;
			}
		}
	}


	/**
	 * Fixed size of a serialized ProtocolHeader: 2+2+2+1+1+2+2+4+6+6+2+2 bytes, matching the
	 * writes in toByteArray and the reads in fromByteBuffer.
	 */
	final static public int HEADER_LEN = 32;

	/**
	 * Fields are declared in wire order, and toByteArray and fromByteBuffer must write and read
	 * them in that same sequence, so adding or moving a field means changing both methods and
	 * HEADER_LEN.
	 */
	static public class ProtocolHeader{
		short header_len = HEADER_LEN;
		short unknown2 = 0x01;
		short unknown4 = 0x01;
		byte unknown6 = 0x08;
		public PackageType type;
		public PackageOperator opcode;
		public short data_len;
		int xid = 0x60000;
		/**
		 * sid and mac are final arrays that are overwritten in place: mac by the constructor, and
		 * both by buffer.get in fromByteBuffer.
		 */
		final byte[] sid = {0x01, 0x00, 0x00, 0x00, 0x00, 0x00};
		final byte[] mac = {(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF};
		short unknown28 = 0;
		short err_code = 0;
		public byte[] data = null;
		ProtocolHeader(PackageType t, PackageOperator opc){
			this(t, opc, null);
		}
		/**
		 * Copies at most six bytes of macAddr into mac; a shorter array leaves the remaining bytes
		 * at 0xFF, and null keeps the all-0xFF default that searchPackage sends.
		 */
		ProtocolHeader(PackageType t, PackageOperator opc, byte[] macAddr){
			type = t;
			opcode = opc;
			if (macAddr==null)
				return;

			for (int i=0; i<mac.length && i<macAddr.length; i++)
				mac[i]=macAddr[i];

		}
		public static ProtocolHeader fromByteArray(byte[] data)
		{
			ByteBuffer buffer = ByteBuffer.wrap(data);

			return fromByteBuffer(buffer);
		}

		/**
		 * Reads exactly HEADER_LEN bytes from the buffer's current position and leaves data null,
		 * so the caller must read the data_len payload bytes itself. It throws
		 * BufferUnderflowException if fewer than 32 bytes remain. The type and opcode given to the
		 * constructor are overwritten by the reads.
		 */
		public static ProtocolHeader fromByteBuffer(ByteBuffer buffer)
		{
			ProtocolHeader p = new ProtocolHeader(PackageType.RELEASE, PackageOperator.DISCOVER);

			p.header_len = buffer.getShort();
			p.unknown2 = buffer.getShort();
			p.unknown4 = buffer.getShort();
			p.unknown6 = buffer.get();

			p.type = PackageType.fromValue(buffer.get());

			p.opcode = PackageOperator.fromValue(buffer.getShort());

			p.data_len = buffer.getShort();
			p.xid = buffer.getInt();
			buffer.get(p.sid);
			buffer.get(p.mac);
			p.unknown28 = buffer.getShort();
			p.err_code = buffer.getShort();

			return p;
		}

		/**
		 * A null argument leaves both data and data_len unchanged. Otherwise data_len takes the
		 * array length cast to short, so a payload must stay under 32768 bytes to be described
		 * correctly.
		 */
		ProtocolHeader appendData(byte[] _data){
			if (_data != null){
				data_len = (short)_data.length;
				data = _data;
			}

			return this;
		}
		/**
		 * Sizes the buffer from the header_len field plus the payload and fills it in the order
		 * fromByteBuffer reads. searchPackage gives 32 bytes and an InformPackage gives 34.
		 */
		byte[] toByteArray(){
			ByteBuffer buffer = ByteBuffer.allocate(header_len + (data==null?0:data.length));

			buffer.putShort(header_len);
			buffer.putShort(unknown2);
			buffer.putShort(unknown4);
			buffer.put(unknown6);
			buffer.put(type.value);
			buffer.putShort(opcode.value);
			buffer.putShort(data_len);
			buffer.putInt(xid);
			buffer.put(sid);
			buffer.put(mac);
			buffer.putShort(unknown28);
			buffer.putShort(err_code);
			if (data != null)
				buffer.put(data);

			return buffer.array();
		}
	}

	/**
	 * Discovery request: a bare header with type REQUEST, opcode DISCOVER, no payload, data_len 0
	 * and the default all-0xFF mac.
	 */
	static public byte[] searchPackage()
	{
		ProtocolHeader header = new ProtocolHeader(PackageType.REQUEST, PackageOperator.DISCOVER, null);
		return header.toByteArray();
	}

	/**
	 * Read-side view of a DISCOVER reply, whose payload is 8+2+2+4+4+32+32 = 84 bytes in the order
	 * of these fields.
	 */
	static public class DiscoverPackage {
		ProtocolHeader header;
		byte[] unknown32 = new byte[8];
		short unknown40;
		short fimrware;
		byte[] ip_addr = new byte[4];
		int up_time;
		byte[] model = new byte[32];
		byte[] name = new byte[32];

		public DiscoverPackage(){
			header = new ProtocolHeader(PackageType.RELEASE, PackageOperator.DISCOVER);
		}

		/**
		 * Formatter treats a Byte as unsigned for %x, so a 0xFF byte prints as ff rather than
		 * ffffffff.
		 */
		public String getMac(){
			return String.format("%02x:%02x:%02x:%02x:%02x:%02x", header.mac[0], header.mac[1], header.mac[2], header.mac[3], header.mac[4], header.mac[5]);
		}

		/**
		 * Masks each byte with 0xFF so values over 127 print unsigned; for example, a stored -64
		 * prints as 192.
		 */
		public String getIP(){
			return String.format("%d.%d.%d.%d", (ip_addr[0]&0xFF), (ip_addr[1]&0xFF), (ip_addr[2]&0xFF), (ip_addr[3]&0xFF));
		}

		/**
		 * Requires h.data to hold at least 84 bytes. Fewer bytes throw BufferUnderflowException,
		 * and a header with null data fails at wrap.
		 */
		public static DiscoverPackage fromProtocolHeader(ProtocolHeader h){
			DiscoverPackage p = new DiscoverPackage();

			p.header = h;

			ByteBuffer dataBuffer = ByteBuffer.wrap(h.data);

			dataBuffer.get(p.unknown32);
			p.unknown40 = dataBuffer.getShort();
			p.fimrware = dataBuffer.getShort();

			dataBuffer.get(p.ip_addr);
			p.up_time = dataBuffer.getInt();
			dataBuffer.get(p.model);
			dataBuffer.get(p.name);

			return p;
		}
	}

	static public class InformPackage{
		ProtocolHeader header;
		InformType type;
		/**
		 * Addresses the device with the given MAC and replaces the header's default xid 0x60000
		 * with 0x30000.
		 */
		public InformPackage(InformType t, byte[] mac){
			header = new ProtocolHeader(PackageType.CONFIGURATION, PackageOperator.INFORM, mac);
			header.xid = 0x30000;
			type = t;
		}
		/**
		 * The payload is only the big-endian InformType code, so IPADDR yields data bytes 04 00,
		 * data_len 2 and a 34-byte packet.
		 */
		public byte[] toByteArray(){
			ByteBuffer buffer = ByteBuffer.allocate(2);

			buffer.putShort(type.getValue());

			header.appendData(buffer.array());

			return header.toByteArray();
		}

	}

	static public class ConfigPackage{
		/**
		 * Used only by fromProtocolHeader, which fills every field, including type, from received
		 * data.
		 */
		private ConfigPackage()
		{

		}
		ProtocolHeader header;
		public InformType type;
		short unknown1 = 0;
		byte[] unknown2 = new byte[33];
		byte[] ip_addr = new byte[4];
		byte[] mask = new byte[4];
		byte[] gateway = new byte[4];
		byte[] unknown3 = new byte[861];
		byte dhcp = 0;
		byte[] unknown4 = new byte[121];

		/**
		 * When dhcp is true, the address arrays stay all zero and the flag byte is 0x80. When dhcp
		 * is false, each address string is split on literal dots and used only if it has exactly
		 * four parts; otherwise that field stays zero. Each part is parsed as a short and its low
		 * byte is kept, so "192" is stored as -64, and a non-numeric part throws
		 * NumberFormatException.
		 */
		public ConfigPackage(InformType t, byte[] mac,  String ipaddr, String maskAddr, String gatewayAddr, boolean dhcp){
			header = new ProtocolHeader(PackageType.CONFIGURATION, PackageOperator.SETUP, mac);
			header.xid = 0x20000;
			type = t;

			if (!dhcp){
				if (null != ipaddr) {
					String[] splits = ipaddr.split("\\.");
					if (splits.length == 4) {
						for (int i = 0; i < 4; i++) {
							this.ip_addr[i] = (byte) (Short.parseShort(splits[i]) & 0xFF);
						}
					}
				}
				if (null != maskAddr) {
					String[] splits = maskAddr.split("\\.");
					if (splits.length == 4) {
						for (int i = 0; i < 4; i++) {
							this.mask[i] = (byte) (Short.parseShort(splits[i]) & 0xFF);
						}
					}
				}

				if (null != gatewayAddr) {
					String[] splits = gatewayAddr.split("\\.");
					if (splits.length == 4) {
						for (int i = 0; i < 4; i++) {
							this.gateway[i] = (byte) (Short.parseShort(splits[i]) & 0xFF);
						}
					}
				}
			}

			this.dhcp = dhcp?(byte)0x80:(byte)0x00;
		}

		/**
		 * The payload is a fixed 2+2+33+4+4+4+861+1+121 = 1032 bytes. The allocation sums the same
		 * sizes the array fields are declared with, in the same order fromProtocolHeader reads
		 * them.
		 */
		public byte[] toByteArray(){
			ByteBuffer buffer = ByteBuffer.allocate(2+2+33+4+4+4+861+1+121);

			buffer.putShort(unknown1);
			buffer.putShort(type.getValue());
			buffer.put(unknown2);
			buffer.put(ip_addr);
			buffer.put(mask);
			buffer.put(gateway);
			buffer.put(unknown3);
			buffer.put(dhcp);
			buffer.put(unknown4);

			// appendData replaces any earlier payload, so calling toByteArray again yields the
			// same packet.
			header.appendData(buffer.array());

			return header.toByteArray();
		}

		/**
		 * Needs at least 1032 bytes in h.data; fewer bytes throw BufferUnderflowException partway
		 * through.
		 */
		public static ConfigPackage fromProtocolHeader(ProtocolHeader h){
			ConfigPackage p = new ConfigPackage();

			p.header = h;

			ByteBuffer dataBuffer = ByteBuffer.wrap(h.data);

			p.unknown1 = dataBuffer.getShort();
			p.type = InformType.fromValue(dataBuffer.getShort());
			dataBuffer.get(p.unknown2);
			dataBuffer.get(p.ip_addr);
			dataBuffer.get(p.mask);
			dataBuffer.get(p.gateway);
			dataBuffer.get(p.unknown3);
			p.dhcp = dataBuffer.get();
			dataBuffer.get(p.unknown4);

			return p;
		}

		public boolean getDhcp(){
			return this.dhcp != 0x01;
		}

		public String getIpString(){
			return String.format("%d.%d.%d.%d", (ip_addr[0]&0xFF), (ip_addr[1]&0xFF), (ip_addr[2]&0xFF), (ip_addr[3]&0xFF));
		}

		public String getMaskString(){
			return String.format("%d.%d.%d.%d", (mask[0]&0xFF), (mask[1]&0xFF), (mask[2]&0xFF), (mask[3]&0xFF));
		}

		public String getGWString(){
			return String.format("%d.%d.%d.%d", (gateway[0]&0xFF), (gateway[1]&0xFF), (gateway[2]&0xFF), (gateway[3]&0xFF));
		}
	}



	static public List<ProtocolHeader> parsePackage(byte[] data)
	{
		return parsePackage(ByteBuffer.wrap(data));
	}

	/**
	 * Splits a buffer holding back-to-back packets into headers with their payloads. Each pass
	 * marks the position, reads a header and then data_len payload bytes. A header whose data_len
	 * is zero or negative is consumed but not added to the result. On a short payload, the
	 * position returns to the mark and parsing stops, leaving the unread bytes in the buffer.
	 */
	static public List<ProtocolHeader> parsePackage(ByteBuffer pkgs)
	{
		List<ProtocolHeader> rets = new ArrayList<ProtocolHeader>();
		while(pkgs.remaining() > HEADER_LEN){
			((Buffer) pkgs).mark();
			ProtocolHeader p = ProtocolHeader.fromByteBuffer(pkgs);
			if (p.data_len > 0){
				if (pkgs.remaining() >= p.data_len){
					p.data = new byte[p.data_len];
					pkgs.get(p.data);

					rets.add(p);
				} else {
					// incomplete packet: rewind to its header
					((Buffer) pkgs).reset();
					break;
				}
			}

		}
		return rets;
	}

};
