/*
 * Defines the DislikeNews GraphQL mutation, which deletes every news_likes row whose news_id
 * equals one id and gets back __typename and affected_rows. The id comes in through the
 * constructor or the Builder, and both reject null. Variables writes it into the body that
 * composeRequestBody puts together with the document. parse sends the response through
 * Data.Mapper, which passes the delete_news_likes object to Delete_news_likes.Mapper. The response
 * types are immutable and cache their toString and hashCode once computed.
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
public final class DislikeNewsMutation implements Mutation<DislikeNewsMutation.Data, DislikeNewsMutation.Data, DislikeNewsMutation.Variables> {
  public static final String OPERATION_ID = "1988289c1b1adccec3b5f76963c58283a383cb4332ebb8519548755eb7e0daca";

  /**
   * The document filters on news_id alone, and $newsID must match the key in Variables.valueMap,
   * the name written by its marshaller and the variableName in Data.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation DislikeNews($newsID: uuid!) {\n"
        + "  delete_news_likes(where: {news_id: {_eq: $newsID}}) {\n"
        + "    __typename\n"
        + "    affected_rows\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DislikeNews";
    }
  };

  private final DislikeNewsMutation.Variables variables;

  /**
   * The id is checked before Variables is built, so a null fails here with a message naming it,
   * not later while the request is written.
   */
  public DislikeNewsMutation(@NotNull Object newsID) {
    Utils.checkNotNull(newsID, "newsID == null");
    variables = new DislikeNewsMutation.Variables(newsID);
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
  public DislikeNewsMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DislikeNewsMutation.Data> responseFieldMapper() {
    // Each call returns a fresh Data.Mapper, which carries only its nested field mapper and no
    // state from the response.
    return new DislikeNewsMutation.Data.Mapper();
  }

  @Override
  public DislikeNewsMutation.Data wrapData(DislikeNewsMutation.Data data) {
    // Data is both the parsed type and the wrapped type, so the same object is handed back
    // unchanged.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<DislikeNewsMutation.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every other parse overload ends here; the adapters matter only for custom scalars, and this
    // response selects none.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<DislikeNewsMutation.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer, a BufferedSource, so the source overload does the
    // actual parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<DislikeNewsMutation.Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<DislikeNewsMutation.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Behaves like the three-argument overload with autoPersistQueries false and withQueryDocument
    // true, so the body holds the full document with the variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @NotNull
  public static DislikeNewsMutation.Builder builder() {
    return new DislikeNewsMutation.Builder();
  }

  /**
   * The setter stores the id without checking it, so a missing or null id is caught only in build.
   */
  public static final class Builder {
    private Object newsID;

    Builder() {
    }

    @NotNull
    public Builder newsID(@NotNull Object newsID) {
      this.newsID = newsID;
      return this;
    }

    @NotNull
    public DislikeNewsMutation build() {
      // Throws if newsID was never set or was set to null, so no mutation leaves the Builder
      // without an id.
      Utils.checkNotNull(newsID, "newsID == null");
      return new DislikeNewsMutation(newsID);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Object newsID;

    /**
     * A LinkedHashMap keeps insertion order, and here it holds the single newsID entry; transient
     * leaves it out of Java serialization.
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
      // Returns a read-only view, so callers can inspect the variables but can't alter what the
      // request sends.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          // newsID is a plain Object and is encoded by the adapter that the ScalarTypeAdapters in
          // use supplies for CustomType.UUID, matching uuid! in the document.
          writer.writeCustom("newsID", CustomType.UUID, newsID);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes delete_news_likes with a where argument that nests news_id, then _eq, then a
     * reference to the newsID variable; true makes the field optional, so Data may hold null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("delete_news_likes", "delete_news_likes", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("news_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "newsID")
            .build())
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Delete_news_likes delete_news_likes;

    /**
     * volatile makes a string cached by one thread visible to others; two threads may each build
     * it once, and both build the same text.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash and can't mark "not yet computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Delete_news_likes delete_news_likes) {
      this.delete_news_likes = delete_news_likes;
    }

    public @Nullable Delete_news_likes delete_news_likes() {
      return this.delete_news_likes;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When delete_news_likes is null, a null object is written and its marshaller is never
          // called.
          writer.writeObject($responseFields[0], delete_news_likes != null ? delete_news_likes.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call only; delete_news_likes is final and immutable, so the cached text
      // stays correct.
      if ($toString == null) {
        $toString = "Data{"
          + "delete_news_likes=" + delete_news_likes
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
        // The comparison handles null: two Data objects that both hold a null delete_news_likes
        // are equal, and otherwise Delete_news_likes.equals decides.
        return ((this.delete_news_likes == null) ? (that.delete_news_likes == null) : this.delete_news_likes.equals(that.delete_news_likes));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. With a null delete_news_likes, h = 1 * 1000003 = 1000003, and XOR with 0
      // leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (delete_news_likes == null) ? 0 : delete_news_likes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Delete_news_likes.Mapper delete_news_likesFieldMapper = new Delete_news_likes.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // $responseFields[0] gives the reader the response key and marks the object optional; the
        // nested object is parsed by the reused delete_news_likesFieldMapper.
        final Delete_news_likes delete_news_likes = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Delete_news_likes>() {
          @Override
          public Delete_news_likes read(ResponseReader reader) {
            return delete_news_likesFieldMapper.map(reader);
          }
        });
        return new Data(delete_news_likes);
      }
    }
  }

  public static class Delete_news_likes {
    /**
     * Both fields are required (false). The marshaller and the Mapper use them by index: 0 is
     * __typename, and 1 is the deleted row count, read as an int.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("affected_rows", "affected_rows", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * The number of like rows the where clause removed, which can be more than one for a single
     * news id; it is a primitive, so it is never null.
     */
    final int affected_rows;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Delete_news_likes(@NotNull String __typename, int affected_rows) {
      // Only __typename needs a null check, because the int count always has a value.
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
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], affected_rows);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Delete_news_likes{"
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
      if (o instanceof Delete_news_likes) {
        Delete_news_likes that = (Delete_news_likes) o;
        return this.__typename.equals(that.__typename)
         && this.affected_rows == that.affected_rows;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiplies by 1000003 before each XOR, and int overflow wraps. affected_rows is XORed in
      // as is, so a count of 0 leaves (1000003 ^ __typename.hashCode()) * 1000003 as the hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= affected_rows;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Delete_news_likes> {
      @Override
      public Delete_news_likes map(ResponseReader reader) {
        // The fields are read by the same indexes the marshaller writes, so reordering
        // $responseFields changes both reading and writing.
        final String __typename = reader.readString($responseFields[0]);
        final int affected_rows = reader.readInt($responseFields[1]);
        return new Delete_news_likes(__typename, affected_rows);
      }
    }
  }
}
