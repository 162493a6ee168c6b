package markup.parse;

import markup.core.CharReader;
import markup.core.InsertionMode;
import markup.core.ParseContext;
import markup.core.Token;
import markup.core.Tokenizer;
import markup.core.TokenizerListener;
import markup.core.TokenizerState;
import markup.dom.Document;
import markup.tree.TreeBuilder;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * The HtmlParser class parses HTML input and returns the parsed {@link Document} object.
 */
public class HtmlParser {

    /*
     * Parse an entire document from the provided HTML source String.
     *
     * @param html the HTML source
     * @return a Document representing the parsed input
     */
    public static Document parse(String html) {
        StringReader in = new StringReader(html);
        ParseContext ctx = new ParseContext();
        TreeBuilder builder = new TreeBuilder(ctx);
        Document doc = new Document("");
        // The document and builder are linked to the context before any token is processed.
        doc.treeBuilder = builder;
        ctx.document = doc;
        ctx.treeBuilder = builder;
        ctx.insertionMode = (InsertionMode) builder.insertionMode;
        ctx.reader = new CharReader(in, 32768);
        ctx.formElement = null;
        // The reader has to be set first, because the tokenizer is built on ctx.reader.
        ctx.tokenizer = new Tokenizer(ctx.reader, (TokenizerListener) builder.tokenizerListener);
        ctx.openElements = new ArrayList<>(32);
        ctx.pendingText = "";
        ctx.state = TokenizerState.Initial;
        ctx.headElement = null;
        ctx.fosterParenting = false;
        ctx.contextElement = null;
        ctx.fragmentContext = null;
        ctx.formattingElements = new ArrayList<>();
        ctx.templateInsertionModes = new ArrayList<>();
        ctx.scratchToken = new Token.Marker();
        ctx.framesetOk = true;
        ctx.skipNextNewline = false;

        Tokenizer tokenizer = ctx.tokenizer;
        Token.Text pendingToken = null;
        Token token;
        do {
            while (!tokenizer.tokenReady) {
                // Run the tokenizer until a token is ready
                tokenizer.state.read(tokenizer, tokenizer.reader);
            }
            StringBuilder sb = tokenizer.buffer;
            // Buffered characters take precedence over pendingString. When both exist,
            // pendingString is dropped.
            if (sb.length() != 0) {
                // Emit the buffered characters as a text token
                String pendingString = sb.toString();
                sb.delete(0, sb.length());
                tokenizer.pendingString = null;
                // The same currentText object serves every text token, and its text is overwritten
                // each time.
                pendingToken = tokenizer.currentText;
                pendingToken.text= pendingString;
                token = pendingToken;
            } else {
                // Emit the pending text, or the end-of-file token when there is none
                String pendingString = tokenizer.pendingString;
                if (pendingString != null) {
                    pendingToken = tokenizer.currentText;
                    pendingToken.text = pendingString;
                    tokenizer.pendingString = null;
                    token = pendingToken;
                } else {
                    // Only this path clears tokenReady. After a text token, the next pass emits
                    // again without reading more input.
                    tokenizer.tokenReady = false;
                    token = tokenizer.eofToken;
                }
            }
            ctx.processToken(token);
            // Tokens are reused, so each one is reset before the next pass to carry no old data.
            token.reset();
        } while(token.type != 6); // type 6 is end of file
        // The context drops the reader, tokenizer and open element list. Only the document is
        // returned.
        ctx.reader.close();
        ctx.reader = null;
        ctx.tokenizer = null;
        ctx.openElements = null;
        return ctx.document;
    }
}
