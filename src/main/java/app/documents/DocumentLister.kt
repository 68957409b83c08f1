package app.documents

import android.provider.DocumentsContract
import core.DocumentBase
import core.ResolverHolder
import filters.DocumentFilter
import storage.DocumentFile
import tuple.Quadruple
import util.DocumentsUtils

/**
 * Every method issues its own children query, so results reflect the provider at call time.
 */
class DocumentLister(private val document : DocumentFile)
{
	// True only when the children query succeeds and returns no rows.
	fun isEmpty() : Boolean
	{
		var yes = false;

		if(document.isDirectory() && document.documentId() != null)
		{
			var documentId = document.documentId();
			// The id was checked non-null just above.
			var childrenUri = DocumentsUtils.INSTANCE.getChildUri(document, documentId!!);
			var projection = arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME)

			try
			{
				var client = ResolverHolder.companion.resolver.query(childrenUri, projection, null, null, null);

				if(client != null)
				{
					yes = client.count <= 0;
					client.close();
				}
			}
			catch(e : Exception)
			{
				e.printStackTrace();
			}
		}

		return yes;
	}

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
				var client = ResolverHolder.companion.resolver.query(childrenUri, projection, null, null, null)

				if(client != null)
				{
					while(client.moveToNext())
					{
						names.add(client.getString(0));
						isFiles.add(client.getString(1) != DocumentsContract.Document.MIME_TYPE_DIR);
						
						var len : Long = 0;
						var las : Long = 0;

						try
						{
							// A null or non-numeric size leaves 0, since the failed parse is
							// caught per row and does not drop the child.
							len = client.getString(2).toLong();
						}
						catch(ingore : Exception)
						{
							
						}
						
						try
						{
							las = client.getString(3).toLong();
						}
						catch(ingore : Exception)
						{
							
						}

						sizes.add(len);
						lastModifieds.add(las);
					}

					client.close();
				}

				// The four lists run in parallel: index i in each list describes the same child,
				// in cursor order.
				return Quadruple<List<String>, List<Boolean>, List<Long>, List<Long>>(names, isFiles, sizes, lastModifieds);
			}
			catch(e : Exception)
			{
				e.printStackTrace();
			}

			return null;
		}

		// Null means the document is not a directory with an id, or the query threw; a null cursor
		// still yields four empty lists.
		return null;
	}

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
				var client = ResolverHolder.companion.resolver.query(childrenUri, projection, null, null, null)

				if(client != null)
				{
					while(client.moveToNext())
					{	
						val name = client.getString(0);
						val isFile = client.getString(1) != DocumentsContract.Document.MIME_TYPE_DIR;
						
						var len : Long = 0;
						var las : Long = 0;

						try
						{
							len = client.getString(2).toLong();
						}
						catch(ingore : Exception)
						{
							
						}
						
						try
						{
							las = client.getString(3).toLong();
						}
						catch(ingore : Exception)
						{
							
						}
						
						items.add(Quadruple(name, isFile, len, las));
					}
					
					client.close();
				}

			}
			catch(e : Exception)
			{
				e.printStackTrace();
				
				// Null only on a thrown query; a null cursor returns an empty list.
				return null;
			}
		}
		else
		{
			return null;
		}
		
		return items;
	}
	
	fun listFiles() : Array<DocumentBase>?
	{
		return listFiles(null);
	}
	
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
				var client = ResolverHolder.companion.resolver.query(childrenUri, projection, null, null, null);

				if(client != null)
				{
					while(client.moveToNext())
					{
						// Each child path is the parent path plus "/" plus the display name,
						// sharing the parent's root.
						var c = DocumentFile(document.path + "/" + client.getString(0), document.treeUri)

						// A null filter accepts every child.
						if(filter == null || filter.accept(c))
						{
							result.add(c);
						}
					}

					client.close();
				}
			}
			catch(e : Exception)
			{
				e.printStackTrace();
			}

			// Here a failed query still returns the children gathered so far, possibly none; null
			// is kept for non-directories.
			return result.toTypedArray()
		}
		else
		{
			return null;
		}
	}
}
