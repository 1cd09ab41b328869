/*
 * DOM Document that also exposes a DocumentRoot and a DocumentFooter.
 */
package unnamed;

import org.w3c.dom.Document;

public interface ExtendedDocument extends DocumentBase, Document
{

    DocumentRoot getRoot();

    DocumentFooter getFooter();

}
