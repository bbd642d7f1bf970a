package BriroNor;

/**
 * This class is a rewriter for the 'TIMESTAMP' function with single or two arguments. The
 * function is rewritten into a CAST to timestamp; two arguments are concatenated first.
 */
final class TimestampFunctionRewriter implements NodeRewriter
{
    /**
     * These literal nodes are shared by every rewritten tree, so they must never be modified.
     */
    private static final LiteralNode spaceLiteral = new LiteralNode(new LiteralValue(LiteralType.STRING, " "));
    private static final LiteralNode timestampLiteral = new LiteralNode(new LiteralValue(
            LiteralType.STRING, "timestamp"));

    /**
     * Rewrites a TIMESTAMP function into a CAST; other nodes are returned unchanged.
     * 
     * @see NodeRewriter#rewrite(FieldNode)
     */
    @Override
    public ExpressionNode rewrite(FieldNode node) throws Exception
    {
        if (!CoreUtils.equalsIgnoreCase("TIMESTAMP", node.getName()))
        {
            return node;
        }

        // Assumes that any node named TIMESTAMP is a FunctionNode. Callers should check
        // isTimestampFunction first, or this cast throws.
        FunctionNode func = (FunctionNode) node;
        NodeList args = new NodeList<FieldNode>();

        // Example: TIMESTAMP(d, t) becomes CAST(CONCAT(d, ' ', t), 'timestamp').
        if (func.getArguments().size() == 2)
        {
            NodeList cargs = new NodeList<FieldNode>();
            cargs.add(func.getArguments().get(0));
            cargs.add(spaceLiteral);
            cargs.add(func.getArguments().get(1));

            args.add(new FunctionNode("CONCAT", cargs));
        }
        else
        {
            // Any other argument count is passed through unchanged, with the type literal
            // appended.
            args.addAll(func.getArguments());
        }

        args.add(timestampLiteral);

        return new FunctionNode("CAST", func.getScope(), args);
    }

    /**
     * @see NodeRewriter#isTimestampFunction(FieldNode)
     */
    @Override
    public boolean isTimestampFunction(FieldNode node)
    {
        if (!(node instanceof FunctionNode))
        {
            return false;
        }
        
        FunctionNode func = (FunctionNode) node;
        return (CoreUtils.equalsIgnoreCase("TIMESTAMP", func.getName())
                && (1 == func.getArguments().size() ||
                2 == func.getArguments().size()));
    }
}
