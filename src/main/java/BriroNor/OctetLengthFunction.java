package BriroNor;

import java.sql.Types;

/**
 * This class used to define the 'OCTET_LENGTH(arg0)' function. This function returns the length
 * of the raw bytes of the given BINARY value.
 */
public class OctetLengthFunction extends ScalarFunction
{
    /**
     * Constructs a new function with the specified type.
     */
    public OctetLengthFunction()
    {
        super("OCTET_LENGTH", Types.INTEGER, 1, 1);
    }

    /**
     * Returns the length of the raw bytes of the value.
     */
    @Override
    public Object evaluate(FunctionContext context, Object[] args) throws Exception
    {
        checkArguments(args);

        // A null argument gives a null result.
        if (isNull(args[0]))
        {
            return null;
        }

        // The value is turned into a string first, so the length counts the bytes of that string.
        String content = converter.toStringValue(args[0], "");

        try
        {
            return CoreUtils.toBytes(content).length;
        }
        catch (Exception e)
        {
            // A failed conversion is reported with the argument's class.
            throw FunctionErrors.error("Function",
                FunctionErrors.message("It doesn't support to convert the '{0}' to '{1}'.",
                    new Object [] {args[0].getClass().toString(), "BINARY"}), new Object[0]);
        }
    }
}
