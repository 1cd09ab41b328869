package unnamed;

import java.util.List;

interface LineData {
    Object getData();

    List getLines();

    boolean hasData();
}
