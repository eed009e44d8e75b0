package unnamed;

import java.util.ArrayList;

public final class ResultHolder {
    public final int code;
    public final ArrayList items;

    public ResultHolder(int i, ArrayList arrayList) {
        this.code = i;
        this.items = arrayList;
    }

    @Override
    public final String toString() {
        return ResultCodes.nameOf(this.code);
    }
}
