/*
 * Describes one GraphQL mutation that inserts a single bookmarked_reports row for a given report
 * id and asks for the number of rows affected. A caller creates it through the constructor or the
 * Builder, and both wrap the id in Variables. The Apollo runtime then composes the request body
 * from queryDocument(), operationId() and Variables.marshaller(). parse() hands the response to
 * Data.Mapper, which delegates the nested object to Insert_bookmarked_reports.Mapper. Data and
 * Insert_bookmarked_reports hold only final fields, can write themselves back out through their
 * marshallers, and cache their hashCode and toString after the first call.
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

public final class BookmarkReportMutation implements Mutation<BookmarkReportMutation.Data, BookmarkReportMutation.Data, BookmarkReportMutation.Variables> {
  /**
   * Returned by operationId(); OperationRequestBodyComposer uses it to identify the operation when
   * persisted queries are requested through the three-argument composeRequestBody.
   */
  public static final String OPERATION_ID = "77be2dea2d6a2a5ee947fcc4adbcfb97b2f5523e1d1e9625f78d8239492b33d5";

  /**
   * Query text with its whitespace collapsed, built once when the class loads; $report_id is bound
   * from Variables, and the selection has to match the ResponseField arrays in Data and
   * Insert_bookmarked_reports, because those arrays are what the mappers actually read.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation BookmarkReport($report_id: uuid!) {\n"
      + "  insert_bookmarked_reports(objects: [{bookmarked_report_id: $report_id}]) {\n"
      + "    __typename\n"
      + "    affected_rows\n"
      + "  }\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "BookmarkReport";
    }
  };

  private final BookmarkReportMutation.Variables variables;

  /**
   * Rejects a null id at once and stores it in a fresh Variables; the id is typed Object, so how
   * it is encoded is left to the CustomType.UUID adapter used by Variables.marshaller.
   */
  public BookmarkReportMutation(@NotNull Object report_id) {
    Utils.checkNotNull(report_id, "report_id == null");
    variables = new BookmarkReportMutation.Variables(report_id);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public BookmarkReportMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<BookmarkReportMutation.Data> responseFieldMapper() {
    // Returns a new Mapper on every call, and each Mapper holds its own nested
    // Insert_bookmarked_reports mapper.
    return new BookmarkReportMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public BookmarkReportMutation.Data wrapData(BookmarkReportMutation.Data data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<BookmarkReportMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every other parse overload ends here; SimpleOperationResponseParser reads the response and
    // builds the data object through responseFieldMapper(), decoding scalars with the given
    // adapters.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<BookmarkReportMutation.Data> parse(
      ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<BookmarkReportMutation.Data> parse(BufferedSource source) throws IOException {
    // With no adapters given, ScalarTypeAdapters.DEFAULT is used, as in the ByteString overload
    // below.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<BookmarkReportMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // The flags false, true mean no automatic persisted query and the full query document in the
    // body; the no-argument overload below does the same with the default adapters.
    return OperationRequestBodyComposer.compose(this, false, true,
        scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller pick persisted-query mode and whether to include the query text; for
    // example, true, false sends the operation id instead of the document.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Data from the response after executing this GraphQL operation
   */
  public static class Data implements Operation.Data {
    /**
     * A single entry for the nested object; its arguments map repeats the objects argument with a
     * Variable reference to report_id, and the true flag marks the field optional, so a null
     * result is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("insert_bookmarked_reports", "insert_bookmarked_reports", new UnmodifiableMapBuilder<String, Object>(1)
        .put("objects", "[{bookmarked_report_id={kind=Variable, variableName=report_id}}]")
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable BookmarkReportMutation.Insert_bookmarked_reports insert_bookmarked_reports;

    /**
     * Filled on the first toString call with no locking; concurrent first calls may each build an
     * equal string, because every field it reads is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is written, so a thread that reads true through this volatile also
     * sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable BookmarkReportMutation.Insert_bookmarked_reports insert_bookmarked_reports) {
      this.insert_bookmarked_reports = insert_bookmarked_reports;
    }

    /**
     * insert data into the bookmarked_reports table
     */
    public @Nullable BookmarkReportMutation.Insert_bookmarked_reports insert_bookmarked_reports(
        ) {
      return this.insert_bookmarked_reports;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof BookmarkReportMutation.Data) {
        BookmarkReportMutation.Data that = (BookmarkReportMutation.Data) o;
        // Null-aware: two Data objects that both lack an insert result compare equal.
        return (this.insert_bookmarked_reports == null) ? (that.insert_bookmarked_reports == null) : this.insert_bookmarked_reports.equals(that.insert_bookmarked_reports);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with insert_bookmarked_reports null, h = 1 * 1000003 = 1000003, and XOR with 0
      // leaves 1000003, which is then cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (insert_bookmarked_reports == null) ? 0 : insert_bookmarked_reports.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "insert_bookmarked_reports=" + insert_bookmarked_reports
          + "}";
      }
      return $toString;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the nested object through its own marshaller, or null when the response had
          // none.
          writer.writeObject($responseFields[0], insert_bookmarked_reports != null ? insert_bookmarked_reports.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<BookmarkReportMutation.Data> {
      /**
       * Created once per Data.Mapper and reused for each nested read.
       */
      final BookmarkReportMutation.Insert_bookmarked_reports.Mapper insert_bookmarked_reportsFieldMapper = new BookmarkReportMutation.Insert_bookmarked_reports.Mapper();

      @Override
      public BookmarkReportMutation.Data map(ResponseReader reader) {
        // readObject passes a reader positioned on the nested object to the field mapper; the
        // result, which may be null for this optional field, becomes Data's only field.
        final BookmarkReportMutation.Insert_bookmarked_reports insert_bookmarked_reports = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<BookmarkReportMutation.Insert_bookmarked_reports>() {
          @Override
          public BookmarkReportMutation.Insert_bookmarked_reports read(ResponseReader reader) {
            return insert_bookmarked_reportsFieldMapper.map(reader);
          }
        });
        return new BookmarkReportMutation.Data(insert_bookmarked_reports);
      }
    }
  }

  /**
   * insert data into the bookmarked_reports table
   */
  public static class Insert_bookmarked_reports {
    /**
     * Order matters: the marshaller and the Mapper address these by index, 0 for __typename and 1
     * for affected_rows, and both are marked non-optional.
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

    public Insert_bookmarked_reports(@NotNull String __typename, int affected_rows) {
      // __typename must be non-null, since equals, hashCode and toString use it without null
      // checks.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.affected_rows = affected_rows;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * number of affected rows by the mutation
     */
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
        $toString = "Insert_bookmarked_reports{"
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
      if (o instanceof BookmarkReportMutation.Insert_bookmarked_reports) {
        BookmarkReportMutation.Insert_bookmarked_reports that = (BookmarkReportMutation.Insert_bookmarked_reports) o;
        return this.__typename.equals(that.__typename)
         && this.affected_rows == that.affected_rows;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes both fields as h = ((1 * 1000003) ^ __typename.hashCode()) * 1000003 ^
      // affected_rows, then caches the result as Data does.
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

    public static final class Mapper implements ResponseFieldMapper<BookmarkReportMutation.Insert_bookmarked_reports> {
      @Override
      public BookmarkReportMutation.Insert_bookmarked_reports map(ResponseReader reader) {
        // Reads both fields through their ResponseField definitions and passes them to the
        // constructor, which rejects a null __typename.
        final String __typename = reader.readString($responseFields[0]);
        final int affected_rows = reader.readInt($responseFields[1]);
        return new BookmarkReportMutation.Insert_bookmarked_reports(__typename, affected_rows);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull Object report_id;

    /**
     * Insertion-ordered map from variable name to value, exposed read-only through valueMap();
     * being transient, it is left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object report_id) {
      this.report_id = report_id;
      this.valueMap.put("report_id", report_id);
    }

    public @NotNull Object report_id() {
      return report_id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view, so callers cannot add or replace variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Encodes report_id with the adapter that the ScalarTypeAdapters used to compose the
          // body maps to CustomType.UUID.
          writer.writeCustom("report_id", CustomType.UUID, report_id);
        }
      };
    }
  }

  public static final class Builder {
    /**
     * Stays null until report_id(...) is called, and build() rejects that case.
     */
    private @NotNull Object report_id;

    Builder() {
    }

    public Builder report_id(@NotNull Object report_id) {
      this.report_id = report_id;
      return this;
    }

    public BookmarkReportMutation build() {
      // Calling build() without first setting report_id fails here, before any mutation is
      // created.
      Utils.checkNotNull(report_id, "report_id == null");
      return new BookmarkReportMutation(report_id);
    }
  }
}
