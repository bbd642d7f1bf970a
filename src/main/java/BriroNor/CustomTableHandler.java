package BriroNor;

public abstract class CustomTableHandler extends AbstractHandler
{
}
