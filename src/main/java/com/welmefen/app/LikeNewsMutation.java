/*
 * Describes one GraphQL mutation that inserts a news_likes row for a given news id and reads back
 * how many rows it affected. A caller builds it through the constructor or the Builder, which
 * stores the id in Variables. The Apollo runtime then asks for the document, variables and name to
 * compose the request body, and passes the response to parse, which runs Data.Mapper and, nested
 * in it, Insert_news_likes.Mapper. The field names in the document, in each $responseFields array
 * and in the variable map must agree, because reading and writing go by those names. Every object
 * is immutable once built, which is what lets Data and Insert_news_likes cache their text and
 * hashes.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.welmefen.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Written from its callers, as the generated class was missing from the project: the document,
 * variables and selected fields follow what the callers pass and read.
 */
public final class LikeNewsMutation implements Mutation<LikeNewsMutation.Data, LikeNewsMutation.Data, LikeNewsMutation.Variables> {
  /**
   * Returned unchanged by operationId(), the id the runtime reports for this operation alongside
   * or in place of the document text.
   */
  public static final String OPERATION_ID = "e72d19ef95f4f8f687ee6283d1ba74cb12b788655b203afe7425a7d52f36156e";

  /**
   * Minified once at class load. The $newsID variable must keep the name used in Variables. The
   * two selected fields, __typename and affected_rows, are the ones Insert_news_likes reads back,
   * so changing the selection means changing its $responseFields and mapper too.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation LikeNews($newsID: uuid!) {\n"
        + "  insert_news_likes(objects: [{news_id: $newsID}]) {\n"
        + "    __typename\n"
        + "    affected_rows\n"
        + "  }\n"
        + "}"
  );

  /**
   * Must match the operation name written in QUERY_DOCUMENT, since name() reports it to the
   * runtime with the request.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "LikeNews";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every call to variables() returns the same
   * object.
   */
  private final LikeNewsMutation.Variables variables;

  /**
   * The id is typed Object because it is later written as the UUID custom scalar, so the scalar
   * adapter used for that type decides which Java values work. A null id fails here instead of
   * producing a request without its required variable.
   */
  public LikeNewsMutation(@NotNull Object newsID) {
    Utils.checkNotNull(newsID, "newsID == null");
    variables = new LikeNewsMutation.Variables(newsID);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public LikeNewsMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<LikeNewsMutation.Data> responseFieldMapper() {
    // A new mapper is returned on each call, and it keeps no state from one response to the next.
    return new LikeNewsMutation.Data.Mapper();
  }

  @Override
  public LikeNewsMutation.Data wrapData(LikeNewsMutation.Data data) {
    // No conversion is needed, because the data type and the wrapped-data type are the same class.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<LikeNewsMutation.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here: the parser reads the JSON response, passes its data object
    // to responseFieldMapper() and collects any errors into the Response.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<LikeNewsMutation.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an in-memory Buffer so the BufferedSource overload above can read
    // them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<LikeNewsMutation.Data> parse(@NotNull BufferedSource source) throws IOException {
    // The response selects only a string and an int, so no custom scalar adapter is involved in
    // reading it.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<LikeNewsMutation.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // The flags false and true mean no automatic persisted query, with the full document text
    // included in the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    // The newsID variable is still written through the UUID custom type, so the default adapters
    // must be able to serialize the value the caller passed.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Passes both flags through unchanged, for callers that need a body other than the
    // document-plus-variables default used above.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @NotNull
  public static LikeNewsMutation.Builder builder() {
    return new LikeNewsMutation.Builder();
  }

  /**
   * Mutable collector for the single argument. It can be reused, because build() passes its
   * current id into a new mutation each time.
   */
  public static final class Builder {
    private Object newsID;

    Builder() {
    }

    @NotNull
    public Builder newsID(@NotNull Object newsID) {
      // There is no null check here; a null id, or one never set, is caught only when build()
      // runs.
      this.newsID = newsID;
      return this;
    }

    @NotNull
    public LikeNewsMutation build() {
      // Fails with the message "newsID == null" when the setter was skipped or given null.
      Utils.checkNotNull(newsID, "newsID == null");
      return new LikeNewsMutation(newsID);
    }
  }

  /**
   * Holds the request variables in two forms: the raw id for valueMap(), and a marshaller that
   * writes it into the JSON body.
   */
  public static final class Variables extends Operation.Variables {
    private final Object newsID;

    /**
     * Insertion-ordered and filled only in the constructor. It is transient, so Java serialization
     * of the variables leaves it out.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object newsID) {
      this.newsID = newsID;
      this.valueMap.put("newsID", newsID);
    }

    @NotNull
    public Object newsID() {
      return newsID;
    }

    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the internal map, so callers cannot add or replace variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          // Written as the UUID custom scalar under the key "newsID", which must match $newsID in
          // the document.
          writer.writeCustom("newsID", CustomType.UUID, newsID);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single entry describes the insert_news_likes object field: its name, the arguments map,
     * optional set to true so a null value is accepted, and no conditions.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("insert_news_likes", "insert_news_likes", new UnmodifiableMapBuilder<String, Object>(1)
        .put("objects", "[{news_id={kind=Variable, variableName=newsID}}]")
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Insert_news_likes insert_news_likes;

    /**
     * The three cached values below are computed on first use. Volatile makes a finished value
     * visible to other threads, and if two threads race, each computes the same result from the
     * final field.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Insert_news_likes insert_news_likes) {
      this.insert_news_likes = insert_news_likes;
    }

    public @Nullable Insert_news_likes insert_news_likes() {
      return this.insert_news_likes;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child writes null for the field instead of calling a marshaller.
          writer.writeObject($responseFields[0], insert_news_likes != null ? insert_news_likes.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and then reused; the field it reads is final, so the cached text
      // never goes stale.
      if ($toString == null) {
        $toString = "Data{"
          + "insert_news_likes=" + insert_news_likes
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects are equal when both children are null or when the children are equal.
        return ((this.insert_news_likes == null) ? (that.insert_news_likes == null) : this.insert_news_likes.equals(that.insert_news_likes));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // With a null child the result is 1 * 1000003 ^ 0 = 1000003; otherwise the child's hash is
        // XORed into 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (insert_news_likes == null) ? 0 : insert_news_likes.hashCode();
        $hashCode = h;
        // The flag is set after $hashCode is stored, so a thread that sees it as true also sees
        // the stored hash.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created along with this mapper and reused for every nested object it maps.
       */
      final Insert_news_likes.Mapper insert_news_likesFieldMapper = new Insert_news_likes.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the field described by $responseFields[0]. Because that field is optional, a null
        // value gives a Data whose child is null.
        final Insert_news_likes insert_news_likes = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Insert_news_likes>() {
          @Override
          public Insert_news_likes read(ResponseReader reader) {
            return insert_news_likesFieldMapper.map(reader);
          }
        });
        return new Data(insert_news_likes);
      }
    }
  }

  public static class Insert_news_likes {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("affected_rows", "affected_rows", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int affected_rows;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Insert_news_likes(@NotNull String __typename, int affected_rows) {
      // Rejects a null type name, so equals and hashCode can call methods on it without checking.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.affected_rows = affected_rows;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int affected_rows() {
      return this.affected_rows;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the fields in the order they are listed in $responseFields.
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], affected_rows);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Insert_news_likes{"
          + "__typename=" + __typename + ", "
          + "affected_rows=" + affected_rows
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Insert_news_likes) {
        Insert_news_likes that = (Insert_news_likes) o;
        return this.__typename.equals(that.__typename)
         && this.affected_rows == that.affected_rows;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: h becomes 1000003, is XORed with the type name's hash, is multiplied by 1000003
        // again (int overflow wraps), and is then XORed with the row count. Two results that
        // differ only in affected_rows therefore get different hashes.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= affected_rows;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Insert_news_likes> {
      @Override
      public Insert_news_likes map(ResponseReader reader) {
        // Reads the fields in declaration order. The row count is held as a primitive int, so it
        // has no null state.
        final String __typename = reader.readString($responseFields[0]);
        final int affected_rows = reader.readInt($responseFields[1]);
        return new Insert_news_likes(__typename, affected_rows);
      }
    }
  }
}
