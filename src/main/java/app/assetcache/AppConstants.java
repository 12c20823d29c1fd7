package app.assetcache;

public class AppConstants {
    public static final String firstValue;
    public static final String secondValue;
    public static final String thirdValue;
    public static final String fourthValue;
    public static final String fifthValue;
    public static final String sixthValue;
    public static final String seventhValue;

    // Each value is decoded in place from its byte array before being turned into a string.
    static {
        byte[] firstBytes = {};
        decode(firstBytes, 0);
        firstValue = new String(firstBytes);
        byte[] secondBytes = {};
        decode(secondBytes, 38);
        secondValue = new String(secondBytes);
        byte[] thirdBytes = {};
        decode(thirdBytes, 159);
        thirdValue = new String(thirdBytes);
        byte[] unusedBytes = {};
        decode(unusedBytes, 132);
        new String(unusedBytes);
        byte[] fourthBytes = {};
        Integer sharedKey = 112;
        decode(fourthBytes, sharedKey);
        fourthValue = new String(fourthBytes);
        byte[] repeatKeyBytes = {};
        decode(repeatKeyBytes, sharedKey);
        new String(repeatKeyBytes);
        byte[] fifthBytes = {};
        decode(fifthBytes, 46);
        fifthValue = new String(fifthBytes);
        byte[] sixthBytes = {};
        decode(sixthBytes, 143);
        sixthValue = new String(sixthBytes);
        byte[] seventhBytes = {};
        decode(seventhBytes, 84);
        seventhValue = new String(seventhBytes);
        byte[] trailingBytes = {};
        decode(trailingBytes, 90);
        new String(trailingBytes);
    }


    public static byte[] decode(final byte[] data, final Integer key) {
        for (int i = data.length - 1; i > 0; i--) {
            data[i] = (byte)(data[i] ^ data[i - 1]);
        }
        data[0] = (byte)(data[0] ^ key.intValue());
        return data;
    }
}
