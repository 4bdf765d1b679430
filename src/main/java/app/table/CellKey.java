package app.table;

/**
 * One cell of a calculator table (a row of table1 / save_&lt;title&gt;): its row and column, the
 * text it shows, its variable and function types and its formula.
 */
public class CellKey {
    public int row;
    public int col;
    public String data;
    public int varType;
    public int funType;
    public String funName;

    /**
     * data and funName stay null and the ints stay 0 until set.
     */
    public CellKey() {
    }

    public CellKey(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public CellKey(int row, int col, String data) {
        this.row = row;
        this.col = col;
        this.data = data;
    }

    @Override
    public String toString() {
        // Every field is printed; a null string shows as "null".
        return "CellKey{row=" + row + ", col=" + col + ", data=" + data + ", varType=" + varType
                + ", funType=" + funType + ", funName=" + funName + "}";
    }
}
