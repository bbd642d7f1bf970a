package BriroNor;

class CharacterSetsTableHandler extends AbstractHandler
{
    CharacterSetsTableHandler(ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
