/*
 * Lists the children of a directory DocumentFile by querying the content resolver on the child URI
 * that DocumentsUtils builds from the document's id. Each querying method repeats the same guard
 * (a directory with a non-null id), runs its own query with its own projection, and walks the
 * cursor. The only shared state is the wrapped document. queryChildInfo returns column-wise lists,
 * listChildInfo returns one Quadruple per row, and listFiles turns each name into a new
 * DocumentFile, optionally filtered.
 */
package app.documents

import android.provider.DocumentsContract
import core.DocumentBase
import core.ResolverHolder
import filters.DocumentFilter
import storage.DocumentFile
import tuple.Quadruple
import util.DocumentsUtils

/**
 * Holds no results between calls, so every call queries the provider again.
 */
class DocumentLister(private val document : DocumentFile)
{
	// True only when the children query succeeds and returns no rows.
	fun isEmpty() : Boolean
	{
		// Starting at false means a non-directory, a missing id, a null cursor or a thrown query
		// all report the directory as not empty.
		var empty = false;

		if(document.isDirectory() && document.documentId() != null)
		{
			var documentId = document.documentId();
			var childrenUri = DocumentsUtils.INSTANCE.getChildUri(document, documentId!!);
			var projection = arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME)

			try
			{
				var cursor = ResolverHolder.companion.resolver.query(childrenUri, projection, null, null, null);

				if(cursor != null)
				{
					empty = cursor.count <= 0;
					cursor.close();
				}
			}
			catch(e : Exception)
			{
				e.printStackTrace();
			}
		}

		return empty;
	}

	/**
	 * Returns four parallel lists indexed by row: names, file flags, sizes and modification times.
	 * It returns null when the guard fails or the query throws, and four empty lists when the
	 * cursor is null.
	 */
	fun queryChildInfo() : Quadruple<List<String>, List<Boolean>, List<Long>, List<Long>>?
	{
		val names = ArrayList<String>(0);
		val isFiles = ArrayList<Boolean>(0);
		val sizes = ArrayList<Long>(0);
		val lastModifieds = ArrayList<Long>(0);

		if(document.isDirectory() && document.documentId() != null)
		{
			var documentId = document.documentId();
			var childrenUri = DocumentsUtils.INSTANCE.getChildUri(document, documentId!!);
			var projection = arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.COLUMN_SIZE, DocumentsContract.Document.COLUMN_LAST_MODIFIED);

			try
			{
				var cursor = ResolverHolder.companion.resolver.query(childrenUri, projection, null, null, null)

				if(cursor != null)
				{
					while(cursor.moveToNext())
					{
						names.add(cursor.getString(0));
						// Any MIME type other than the directory type, including a null one,
						// counts as a file.
						isFiles.add(cursor.getString(1) != DocumentsContract.Document.MIME_TYPE_DIR);
						
						var len : Long = 0;
						var modified : Long = 0;

						try
						{
							// The size is read as text and parsed, so a null or non-numeric column
							// throws and leaves 0; a provider that reports no size therefore gives
							// 0.
							len = cursor.getString(2).toLong();
						}
						catch(ignored : Exception)
						{
							
						}
						
						try
						{
							// Modification time falls back to 0 the same way as the size.
							modified = cursor.getString(3).toLong();
						}
						catch(ignored : Exception)
						{
							
						}

						sizes.add(len);
						lastModifieds.add(modified);
					}

					cursor.close();
				}

				// Reached even when the cursor was null, which yields empty lists rather than
				// null.
				return Quadruple<List<String>, List<Boolean>, List<Long>, List<Long>>(names, isFiles, sizes, lastModifieds);
			}
			catch(e : Exception)
			{
				e.printStackTrace();
			}

			return null;
		}

		return null;
	}

	/**
	 * Holds the same data as queryChildInfo, grouped as one Quadruple of name, isFile, size and
	 * lastModified per row.
	 */
	fun listChildInfo() : List<Quadruple<String, Boolean, Long, Long>>?
	{
		val items = ArrayList<Quadruple<String, Boolean, Long, Long>>(0);
		
		if(document.isDirectory() && document.documentId() != null)
		{
			var documentId = document.documentId();
			var childrenUri = DocumentsUtils.INSTANCE.getChildUri(document, documentId!!);
			var projection = arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.COLUMN_SIZE, DocumentsContract.Document.COLUMN_LAST_MODIFIED);

			try
			{
				var cursor = ResolverHolder.companion.resolver.query(childrenUri, projection, null, null, null)

				if(cursor != null)
				{
					while(cursor.moveToNext())
					{	
						val name = cursor.getString(0);
						val isFile = cursor.getString(1) != DocumentsContract.Document.MIME_TYPE_DIR;
						
						var len : Long = 0;
						var modified : Long = 0;

						try
						{
							len = cursor.getString(2).toLong();
						}
						catch(ignored : Exception)
						{
							
						}
						
						try
						{
							modified = cursor.getString(3).toLong();
						}
						catch(ignored : Exception)
						{
							
						}
						
						items.add(Quadruple(name, isFile, len, modified));
					}
					
					cursor.close();
				}

			}
			catch(e : Exception)
			{
				e.printStackTrace();
				
				// Rows collected before the exception are discarded.
				return null;
			}
		}
		else
		{
			return null;
		}
		
		return items;
	}
	
	/**
	 * With no filter, every child is returned.
	 */
	fun listFiles() : Array<DocumentBase>?
	{
		return listFiles(null);
	}
	
	/**
	 * Unlike listChildInfo, a query exception still returns the children gathered so far; null
	 * comes only from the guard failing.
	 */
	fun listFiles(filter : DocumentFilter?) : Array<DocumentBase>?
	{
		if(document.isDirectory() && document.documentId() != null)
		{
			var result = ArrayList<DocumentBase>(0);

			var documentId = document.documentId();
			var childrenUri = DocumentsUtils.INSTANCE.getChildUri(document, documentId!!);
			var projection = arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME)

			try
			{
				var cursor = ResolverHolder.companion.resolver.query(childrenUri, projection, null, null, null);

				if(cursor != null)
				{
					while(cursor.moveToNext())
					{
						// The child path is the parent path plus "/" plus the display name, so
						// "/a" and "b.txt" give "/a/b.txt"; the parent's tree URI is reused.
						var child = DocumentFile(document.path + "/" + cursor.getString(0), document.treeUri)

						// The filter receives the constructed child, so it can test anything
						// DocumentFile exposes.
						if(filter == null || filter.accept(child))
						{
							result.add(child);
						}
					}

					cursor.close();
				}
			}
			catch(e : Exception)
			{
				e.printStackTrace();
			}

			return result.toTypedArray()
		}
		else
		{
			return null;
		}
	}
}
