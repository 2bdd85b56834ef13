/*
 * Opens, reads, writes, checks and deletes named MIDP record stores, each meant to hold one
 * byte-array record. checkStore, out and save each open the store themselves and close it in a
 * finally block through close, so no store stays open between calls. Every failure is caught and
 * printed or turned into false, so callers never see an exception.
 */
import javax.microedition.rms.RecordStore;

/**
 * 游戏存档读写：每个存档是一个记录仓库，只保存一条记录。
 * out() 把记录读进画布的静态数组：0 为 stor（通关记录 MHpass），1 为 temp（未完成的房间 mhbs/mhbc），
 * 2 为 cheat（激活与短信计数）。
 */
public class record_ {
	public MagicHouseCanvas mainCanvas;

	public record_(MagicHouseCanvas HMCanvas) {
		mainCanvas = HMCanvas;
	}

	/**
	 * 存档是否存在并有记录
	 */
	public boolean checkStore(String name) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, false);
			return rs.getNumRecords() > 0;
		} catch (Exception e) {
			return false;
		} finally {
			close(rs);
		}
	}

	/**
	 * 读取存档，type 决定放入哪个数组
	 */
	public void out(String name, int type) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, false);
			// The record ID is getNextRecordID() - 1, the last ID handed out: for example, a first
			// addRecord gets ID 1, the next ID is then 2, and ID 1 is read.
			byte[] data = rs.getRecord(rs.getNextRecordID() - 1);
			// A type other than 0, 1 or 2 still reads the record but leaves all three arrays
			// unchanged.
			switch (type) {
			case 0:
				MagicHouseCanvas.stor = data;
				break;
			case 1:
				MagicHouseCanvas.temp = data;
				break;
			case 2:
				MagicHouseCanvas.cheat = data;
				break;
			}
		} catch (Exception e) {
			System.out.println("读取存档出错：" + name + " " + e);
		} finally {
			close(rs);
		}
	}

	/**
	 * 保存存档，仓库里只留这一条记录
	 */
	public void save(String name, byte[] data) {
		RecordStore rs = null;
		try {
			// Passing true creates a missing store, so the first save adds the record and later
			// saves overwrite the last ID instead of adding a second one.
			rs = RecordStore.openRecordStore(name, true);
			if (rs.getNumRecords() > 0)
				rs.setRecord(rs.getNextRecordID() - 1, data, 0, data.length);
			else
				rs.addRecord(data, 0, data.length);
		} catch (Exception e) {
			System.out.println("保存存档出错：" + name + " " + e);
		} finally {
			close(rs);
		}
	}

	/**
	 * 删除存档
	 */
	public void delete(String name) {
		try {
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
			System.out.println("删除存档出错：" + name + " " + e);
		}
	}

	/**
	 * Close errors are swallowed so the finally blocks cannot throw over a returned value.
	 */
	private void close(RecordStore rs) {
		if (rs != null) {
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}
}
