package scan.result;

import com.google.zxing.client.result.ResultParser;

/**
 * Abstraction class to parse barcodes, as barcodes may contain a URI, plain text, etc.
 */
public abstract class AbstractResultParser extends ResultParser {}
