/*
 * Builds and reads a GraphQL mutation that deletes the bookmarked_reports rows whose
 * bookmarked_report_id equals one uuid variable, and selects __typename and affected_rows from the
 * result. A caller makes it with the constructor or the Builder; the Apollo client then takes
 * queryDocument, operationId and variables to compose the request body, and parses the reply
 * through Data.Mapper, which reads the one delete_bookmarked_reports object through
 * Delete_bookmarked_reports.Mapper. Data and Delete_bookmarked_reports are immutable holders whose
 * marshallers write the fields back in the order of their $responseFields. Each of them caches its
 * toString and hashCode on first use.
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
public final class UnBookmarkReportMutation implements Mutation<UnBookmarkReportMutation.Data, UnBookmarkReportMutation.Data, UnBookmarkReportMutation.Variables> {
  /**
   * Returned by operationId(); the request body composer sends it as the persisted-query hash when
   * composeRequestBody is asked for automatic persisted queries.
   */
  public static final String OPERATION_ID = "885eb6b2b1f6824422bbf9eedc31b0ea03c6372789b4db7d4e38b2c08531e6be";

  /**
   * Minified once, at class load. $report_id is declared uuid! (non-null), so the server refuses a
   * request without it. The filter matches by equality, so any number of rows may go, and
   * affected_rows carries the count the server reports.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UnBookmarkReport($report_id: uuid!) {\n"
        + "  delete_bookmarked_reports(where: {bookmarked_report_id: {_eq: $report_id}}) {\n"
        + "    __typename\n"
        + "    affected_rows\n"
        + "  }\n"
        + "}"
  );

  /**
   * Sent as operationName in the request body, where the server uses it to pick the operation in
   * QUERY_DOCUMENT, so it has to match the name written after "mutation" there.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UnBookmarkReport";
    }
  };

  /**
   * Built once in the constructor; variables() hands back this same object on every call.
   */
  private final UnBookmarkReportMutation.Variables variables;

  /**
   * Typed Object because the value is written through the custom scalar CustomType.UUID, whose
   * adapter decides which Java type it accepts. A null fails here at once, with the message
   * "report_id == null".
   */
  public UnBookmarkReportMutation(@NotNull Object report_id) {
    Utils.checkNotNull(report_id, "report_id == null");
    variables = new UnBookmarkReportMutation.Variables(report_id);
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
  public UnBookmarkReportMutation.Variables variables() {
    return variables;
  }

  /**
   * A new mapper on every call; its only state is the nested mapper it creates for the delete
   * result.
   */
  @Override
  public ResponseFieldMapper<UnBookmarkReportMutation.Data> responseFieldMapper() {
    return new UnBookmarkReportMutation.Data.Mapper();
  }

  /**
   * The parsed data and the wrapped type are the same class here, so there is nothing to unwrap.
   */
  @Override
  public UnBookmarkReportMutation.Data wrapData(UnBookmarkReportMutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Reads the JSON reply, maps its "data" part through responseFieldMapper and gathers any
   * "errors" into the returned Response.
   */
  @NotNull
  @Override
  public Response<UnBookmarkReportMutation.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into an okio Buffer so that the BufferedSource overload does the parsing.
   */
  @NotNull
  @Override
  public Response<UnBookmarkReportMutation.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<UnBookmarkReportMutation.Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<UnBookmarkReportMutation.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Defaults: no persisted-query hash, document included, so the server can run the mutation
   * without knowing OPERATION_ID.
   */
  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes both flags through as given; for example, (true, false) sends only the hash and the
   * variables, without the document.
   */
  @NotNull
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Same result as the constructor; build() repeats the null check.
   */
  @NotNull
  public static UnBookmarkReportMutation.Builder builder() {
    return new UnBookmarkReportMutation.Builder();
  }

  /**
   * report_id stays null until the setter is called, and build() then throws before any mutation
   * is made.
   */
  public static final class Builder {
    private Object report_id;

    Builder() {
    }

    @NotNull
    public Builder report_id(@NotNull Object report_id) {
      this.report_id = report_id;
      return this;
    }

    @NotNull
    public UnBookmarkReportMutation build() {
      Utils.checkNotNull(report_id, "report_id == null");
      return new UnBookmarkReportMutation(report_id);
    }
  }

  /**
   * Keeps the single variable twice: as a field for the marshaller, and in an insertion-ordered
   * map for valueMap().
   */
  public static final class Variables extends Operation.Variables {
    private final Object report_id;

    /**
     * LinkedHashMap keeps the variables in the order they were put; transient keeps the map out of
     * Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object report_id) {
      this.report_id = report_id;
      this.valueMap.put("report_id", report_id);
    }

    @NotNull
    public Object report_id() {
      return report_id;
    }

    /**
     * A read-only view, so callers cannot change the variables after construction.
     */
    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          // Writes under the same name as $report_id in the document, through the UUID scalar
          // adapter. Any other name would leave the server's non-null variable unset.
          writer.writeCustom("report_id", CustomType.UUID, report_id);
        }
      };
    }
  }

  /**
   * Root of the reply: the one object returned by delete_bookmarked_reports.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the single selected root field with its argument tree. The where →
     * bookmarked_report_id → _eq → {kind: Variable, variableName: report_id} nesting mirrors the
     * filter in QUERY_DOCUMENT, and the true argument marks the field as optional in the reply.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("delete_bookmarked_reports", "delete_bookmarked_reports", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("bookmarked_report_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "report_id")
            .build())
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply holds null for this field.
     */
    final @Nullable Delete_bookmarked_reports delete_bookmarked_reports;

    /**
     * Cached on first toString. Volatile so that a string built on one thread is seen by the
     * others; two threads racing both build the same string.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Kept apart from $hashCode because 0 can be a real hash value.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Delete_bookmarked_reports delete_bookmarked_reports) {
      this.delete_bookmarked_reports = delete_bookmarked_reports;
    }

    public @Nullable Delete_bookmarked_reports delete_bookmarked_reports() {
      return this.delete_bookmarked_reports;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null for the object when it is absent; otherwise it hands over to the nested
          // marshaller.
          writer.writeObject($responseFields[0], delete_bookmarked_reports != null ? delete_bookmarked_reports.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "delete_bookmarked_reports=" + delete_bookmarked_reports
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
        return ((this.delete_bookmarked_reports == null) ? (that.delete_bookmarked_reports == null) : this.delete_bookmarked_reports.equals(that.delete_bookmarked_reports));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: h = 1 * 1000003, then XOR the field's hash, or 0 when the field is null, so a
      // Data holding null hashes to 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (delete_bookmarked_reports == null) ? 0 : delete_bookmarked_reports.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper, reused on every map call.
       */
      final Delete_bookmarked_reports.Mapper delete_bookmarked_reportsFieldMapper = new Delete_bookmarked_reports.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls the ObjectReader only when the reply holds an object there; a null
        // field comes back as null.
        final Delete_bookmarked_reports delete_bookmarked_reports = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Delete_bookmarked_reports>() {
          @Override
          public Delete_bookmarked_reports read(ResponseReader reader) {
            return delete_bookmarked_reportsFieldMapper.map(reader);
          }
        });
        return new Data(delete_bookmarked_reports);
      }
    }
  }

  /**
   * One delete result: the GraphQL type name and the number of rows the server says it removed.
   */
  public static class Delete_bookmarked_reports {
    /**
     * Both fields are non-optional (the false argument), and their order here is the index order
     * used by the marshaller and the Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("affected_rows", "affected_rows", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int affected_rows;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Delete_bookmarked_reports(@NotNull String __typename, int affected_rows) {
      // Rejects a missing __typename with an exception rather than keeping a null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.affected_rows = affected_rows;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int affected_rows() {
      return this.affected_rows;
    }

    /**
     * Writes __typename and then affected_rows, at indexes 0 and 1 of $responseFields.
     */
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
        $toString = "Delete_bookmarked_reports{"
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
      if (o instanceof Delete_bookmarked_reports) {
        Delete_bookmarked_reports that = (Delete_bookmarked_reports) o;
        // Equal only when both the type name and the row count match.
        return this.__typename.equals(that.__typename)
         && this.affected_rows == that.affected_rows;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: h = (1 * 1000003) ^ __typename.hashCode(), then h = (h * 1000003) ^
      // affected_rows.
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

    /**
     * Reads by the same field indexes that the marshaller writes.
     */
    public static final class Mapper implements ResponseFieldMapper<Delete_bookmarked_reports> {
      @Override
      public Delete_bookmarked_reports map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int affected_rows = reader.readInt($responseFields[1]);
        return new Delete_bookmarked_reports(__typename, affected_rows);
      }
    }
  }
}
