/*
 * Holds header values in one HashMap keyed by integer field code, with values of five kinds:
 * Integer, Long, byte arrays, single EncodedAddress objects and ArrayLists of them. Each setter
 * accepts only its own set of field codes and throws a RuntimeException for any other, leaving the
 * map unchanged; setIntValue also rejects or rewrites values per field. Getters cast whatever is
 * stored, so reading a field through the getter of another kind would throw ClassCastException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class PduHeaders {
	private HashMap headers=null;

	public PduHeaders(){
		headers = new HashMap();
	}

	/**
	 * An unset field reads as 0, which none of the values setIntValue accepts can equal.
	 */
	protected final int getIntValue(int field) {            
       	Integer value = (Integer) headers.get(field);
		return (value == null) ? 0 : value.intValue();
	}  
	
	protected final void setIntValue(int value, int field) throws WapFormatException{
		switch(field){
		case 134:
		case 144:
		case 145:
		case 148:
		case 162:
		case 167:
		case 169:
		case 171:
		case 177:
		case 187:
		case 188:
			if (128 != value && 129 != value)
				throw new WapFormatException("Invalid Octet value!");
			break;
			
		case 140:
			if (value < 128 || value > 151)
				throw new WapFormatException("Invalid Octet value!");
			break;
			
		// Out-of-range values are replaced rather than rejected: 5 is stored as 18, while 17 is
		// kept.
		case 141:
			if (value >= 16 && value <= 19)
				break;
			else
				value = 18;
			break;
			
		case 143:
			if (value < 128 || value > 130) 
				throw new WapFormatException("Invalid Octet value!");
			break;
			
		// Values kept as given are 0x80–0x88, 0xC0–0xC4 and 0xE0–0xEB; for example 0xD0 becomes
		// 0xC0, and 0x90 or 0x100 becomes 0xE0.
		case 146:
			// out-of-range codes fall back to 0xC0 or 0xE0
			if (value > 0xC4 && value < 0xE0)
				value = 0xC0;
			else if (	(value > 0xEB && value <= 0xFF) || 			
						( value < 0x80 ) ||
						(value > 0x88 && value < 0xC0) ||
						(value > 0xFF) )
				value = 0xE0;				
			break;
			
		case 149:
			if (value < 128 || value > 135) 
				throw new WapFormatException("Invalid Octet value!");
			break;
			
		// Keeps 0x80, 0xC0–0xC2 and 0xE0–0xE3; 0xD0 becomes 0xC0, while 0x81 or 0xF0 becomes 0xE0.
		case 153:
			if (value > 0xC2 && value < 0xE0)
				value = 0xC0;
			else if (value > 0xE3 && value <= 0xFF)
				value = 0xE0;
			else if (value < 0x80 || (value > 0x80 && value < 0xC0) || value > 0xFF)
				value = 0xE0;            							
			break;
			
		case 155:
			if (128 != value && 129 != value)
				throw new WapFormatException("Invalid Octet value!");
			break;
			
		case 156:
			if (value < 128 || value > 131)
				throw new WapFormatException("Invalid Octet value!");                                      
			break;
			
		case 163:
			if (value < 128 || value > 132) 
				throw new WapFormatException("Invalid Octet value!");
			break;
			
		// Same scheme with kept values 0x80, 0xC0–0xC1 and 0xE0–0xE4; 0xC2 becomes 0xC0.
		case 165:
			if (value > 0xC1 && value < 0xE0)
				value = 0xC0;
			else if (value > 0xE4 && value <= 0xFF)
				value = 0xE0;
			else if (value < 0x80 || (value > 0x80 && value < 0xC0) || value > 0xFF)
				value = 0xE0;				            
			break;
			
		case 180:
			if (128 != value) 
				throw new WapFormatException("Invalid Octet value!");                                            
			break;
			
		case 186:
			if (value < 128 || value > 135) 
				throw new WapFormatException("Invalid Octet value!");
			break;
			
		case 191:
			if (128 != value && 129 != value)
				throw new WapFormatException("Invalid Octet value!");
			break;
			
		default:
			throw new RuntimeException("Invalid header field!");
		}   
		
		// Stores the value after any rewrite above, with key and value both boxed as Integer.
		headers.put(field, value); 
	}
	
	protected final byte[] getBytes(int field) {               
		return (byte[]) headers.get(field);
	}
	
	protected final void setBytes(byte[] value, int field){                
		if (value == null)
			throw new NullPointerException();       
		
		switch(field){
		case 131:
		case 132:
		case 138:
		case 139:
		case 152:
		case 158:
		case 183:
		case 184:
		case 185:
		case 189:
		case 190:
			break;
			
		default:
			throw new RuntimeException("Invalid header field!");
		}
		
		headers.put(field, value);
	}
	
	protected final EncodedAddress getFrom(){
		return (EncodedAddress)headers.get(137);
	}

	/**
	 * The MMS message type, field 140 (e.g. 130 for m-notification-ind).
	 */
	public final int messageType(){
		return getIntValue(140);
	}

	public final EncodedAddress from(){
		return getFrom();
	}

	/**
	 * Only field 151 is read; the list built by appendAddress is copied into a fresh array in
	 * append order, and null means nothing was appended.
	 */
	protected final EncodedAddress[] getAddresses() {
		ArrayList val = (ArrayList)headers.get(151);
		if (val == null) 
			return null;

		return (EncodedAddress[])val.toArray(new EncodedAddress[val.size()]);
	}
	
	protected final void setAddress(EncodedAddress addr, int field){
		if (addr == null)
			throw new NullPointerException();      
		
		switch(field){
		case 137:
		case 147:
		case 150:
		case 154:
		case 160:
		case 164:
		case 166:
		case 181:
		case 182:
			break;
		default:
			throw new RuntimeException("Invalid header field!");
		}
		
		headers.put(field, addr);
	}
	
	protected final void appendAddress(EncodedAddress addr, int field){
		if (addr == null)
			throw new NullPointerException();
		
		switch(field){
		case 129:
		case 130:
		case 151:
			// The list is created on the first append, so a field holds either nothing or a
			// non-empty list.
			ArrayList val = (ArrayList)headers.get(field);

			if (val == null)
				val = new ArrayList();
			
			val.add(addr);          
			headers.put(field, (Object)val);
			break;
			
		default:
			throw new RuntimeException("Invalid header field!");
		}
	}
	
	/**
	 * An unset field reads as -1, so a stored -1 cannot be told apart from an absent one.
	 */
	protected final long getLongValue(int field){
		Long value = (Long) headers.get(field);

		if (value == null) 
			return -1;
		return value.longValue();
	}
	
	protected final void setLongValue(long value, int field){
		switch(field){
		case 133:
		case 135:
		case 136:
		case 142:
		case 157:
		case 159:
		case 161:
		case 173:                              
		case 175:      
		case 179:
			break;
		default:
			throw new RuntimeException("Invalid header field!");
		}
 
		// The long is boxed to a Long, which getLongValue casts back.
		headers.put(field, value);
	}

}
