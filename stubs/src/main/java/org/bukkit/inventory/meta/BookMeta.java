// Stand-in for Bukkit's BookMeta: the pages of a book, numbered from 1.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class BookMeta extends ItemMeta {
    private final List<String> pages = new ArrayList<>();

    public int getPageCount() {
        return pages.size();
    }

    public String getPage(int page) {
        return pages.get(page - 1);
    }

    public void addPage(String... pages) {
        this.pages.addAll(List.of(pages));
    }
}
